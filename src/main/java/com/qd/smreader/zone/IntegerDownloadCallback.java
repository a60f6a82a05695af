/*
 * Passes each success value, cast to Integer, to DocumentActivity.updateProgress; a non-Integer
 * value throws there, and errors call showError.
 */
package com.qd.smreader.zone;

import com.qd.smreader.download.DownloadFactory;

final class IntegerDownloadCallback extends DownloadFactory.Callback {

    @Override
    public final void onSuccess(Object object, String url) {
        DocumentActivity.updateProgress((Integer) object);
    }

    @Override
    public final void onError(Exception e) {
        DocumentActivity.showError();
    }
}
