package com.qd.smreader.zone.style.view;

import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;

final class StyleRefreshListener implements BookshelfEventHub.RefreshListener {
    final StyleLayout layout;
    final String key;

    StyleRefreshListener(StyleLayout stylelayout, String key) {
        super();
        layout = stylelayout;
        this.key = key;
    }

    @Override
    public final void onRefreshKey(String key) {
        if (this.key.equals(key)) {
            StyleLayout.reloadStyles(this.layout);
        }
    }
}
