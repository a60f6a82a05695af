/*
 * Forwards show-state changes to the bookshelf's state presenter, but only while the bookshelf is
 * marked visible; the type argument is ignored.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import com.qd.smreader.BaseActivity;

final class ShowStateListener implements BaseActivity.OnShowStateListener {
    final NewBookshelf bookshelf;

    ShowStateListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onShowStateChanged(boolean shown, int type) {
        if (bookshelf.visible)
            bookshelf.statePresenter.setShown(shown);
    }
}
