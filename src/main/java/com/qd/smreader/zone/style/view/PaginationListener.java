/*
 * Connects a SuperStyleView's pagination callbacks to its StyleLayout, passing loading changes
 * through StyleLayout.setLoading and applying each new pagination.
 */
package com.qd.smreader.zone.style.view;

import com.qd.smreader.zone.style.StylePagination;

final class PaginationListener implements SuperStyleView.PaginationCallback {
    final StyleLayout layout;

    PaginationListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        StyleLayout.setLoading(this.layout, loading);
    }

    @Override
    public final void onPaginationChanged(StylePagination pagination) {
        // Storing it first keeps currentPagination equal to this object, which
        // StyleDataListener.onPageLoaded checks before applying a page.
        this.layout.currentPagination = pagination;
        StyleLayout.applyPagination(this.layout, this.layout.currentPagination);
    }
}
