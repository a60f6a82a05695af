/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does; the stored
 * bookshelf reference is not used.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.content.DialogInterface;

final class BookshelfDialogNoopListener implements DialogInterface.OnClickListener {
    final NewBookshelf bookshelf;

    BookshelfDialogNoopListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
