/*
 * Starts an HTTP GET download of the given URL on the AsyncTask background thread, with
 * DocumentDownloadCallback for the result and IntegerDownloadCallback in the second callback slot.
 */
package com.qd.smreader.zone;

import android.os.AsyncTask;

import com.qd.smreader.download.DownloadFactory;
import com.qd.smreader.download.HttpDownloader;
import com.qd.smreaderlib.util.LogUtils;

final class DocumentFetchTask extends AsyncTask<Void, Integer, Integer> {

    final String url;

    DocumentFetchTask(String url) {
        this.url = url;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        try {
            HttpDownloader.getInstance(DownloadFactory.HttpType.get)
            .download(url, new DocumentDownloadCallback(this), new IntegerDownloadCallback());
        } catch (Exception e) {
            // Any exception is only logged; the task result is always null.
            LogUtils.e(e);
        }
        return null;
    }
}
