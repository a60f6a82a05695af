/*
 * Background task started when a delete is confirmed. It passes the given paths to
 * BookshelfProcessor.deleteSelected off the UI thread, then posts message 6 to the bookshelf's
 * handler.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.os.AsyncTask;

import com.qd.smreader.bookshelf.processor.BookshelfProcessor;

import java.util.List;

final class DeleteBookshelfTask extends AsyncTask {
    final DeleteConfirmListener owner;

    DeleteBookshelfTask(DeleteConfirmListener listener) {
        super();
        owner = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Deletes the selection taken when the delete was confirmed, whatever is selected since.
        BookshelfProcessor.deleteSelected((List<String>) params[0]);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // onPostExecute runs on the UI thread only after deleteSelected has returned, so the
        // message follows the deletion.
        owner.bookshelf.handler.sendMessage(owner.bookshelf.handler.obtainMessage(6));
    }
}
