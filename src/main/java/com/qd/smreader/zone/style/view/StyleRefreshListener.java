/*
 * Reloads its StyleLayout through StyleLayout.reloadStyles when the bookshelf event hub reports a
 * refresh for the key given at construction; other keys are ignored.
 */
package com.qd.smreader.zone.style.view;

import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;

final class StyleRefreshListener implements BookshelfEventHub.RefreshListener {
    final StyleLayout layout;
    final String key;

    StyleRefreshListener(StyleLayout layout, String key) {
        super();
        this.layout = layout;
        this.key = key;
    }

    @Override
    public final void onRefreshKey(String key) {
        // The stored key must not be null; a null argument simply does not match.
        if (this.key.equals(key)) {
            StyleLayout.reloadStyles(this.layout);
        }
    }
}
