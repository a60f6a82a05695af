/*
 * Receives the result of the download started by DocumentFetchTask: either way it hides the
 * progress, then shows the DOM Document or the error state through static DocumentActivity calls.
 */
package com.qd.smreader.zone;

import com.qd.smreader.download.DownloadFactory;

import org.w3c.dom.Document;

final class DocumentDownloadCallback extends DownloadFactory.Callback {

    final DocumentFetchTask task;

    DocumentDownloadCallback(DocumentFetchTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object object, String url) {
        Document document = (Document) object;
        DocumentActivity.hideProgress();
        DocumentActivity.showDocument(document);
    }

    @Override
    public final void onError(Exception e) {
        DocumentActivity.hideProgress();
        DocumentActivity.showError();
    }
}
