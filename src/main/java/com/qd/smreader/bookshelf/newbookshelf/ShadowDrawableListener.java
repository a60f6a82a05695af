/*
 * Shadow callback for the shelf grid. It always reports a shadow count of 0 and passes any row's
 * shadow drawable straight on to the bookshelf's grid view.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;

final class ShadowDrawableListener implements BookshelfGridView.ShadowListener {
    final NewBookshelf bookshelf;

    ShadowDrawableListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    @SuppressLint("NewApi")
    public final int getShadowCount() {
        return 0;
    }

    @Override
    public final void setShadowDrawable(BitmapDrawable drawable, int row) {
        bookshelf.gridView.setShadowDrawable(drawable, row);
    }
}
