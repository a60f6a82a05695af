package com.qd.smreader.zone.style.view;

import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;

final class StyleRefreshListener implements BookshelfEventHub.RefreshListener {
    final StyleLayout layout;
    final String key;

    StyleRefreshListener(StyleLayout stylelayout, String key2) {
        super();
        layout = stylelayout;
        key = key2;
    }

    @Override
    public final void onRefreshKey(String key2) {
        if (this.key.equals(key2)) {
            StyleLayout.reloadStyles(this.layout);
        }
    }
}
