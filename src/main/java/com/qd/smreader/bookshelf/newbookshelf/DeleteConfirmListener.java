package com.qd.smreader.bookshelf.newbookshelf;

import android.content.DialogInterface;

import com.app.lrlisten.R;

/**
 * Positive-button handler for the bookshelf delete confirmation dialog.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewBookshelf bookshelf;

    DeleteConfirmListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    /**
     * Confirmed delete: logs the statistics event, shows a cancelable progress label, then deletes
     * off the UI thread the items selected at this moment.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.qd.smreader.StatisticsReporter.onEvent(bookshelf, 10004, "\u4E66\u67B6\u7F16\u8F91_\u786E\u5B9A\u5220\u9664");
        bookshelf.getWaiting().setMessage(R.string.filedeleteprogresslabel).setCancelable(true).show(0);
        (new DeleteBookshelfTask(this)).execute(BookshelfEditManager.Holder.INSTANCE.getSelectedPaths());
    }
}
