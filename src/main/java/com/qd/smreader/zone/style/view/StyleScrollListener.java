/*
 * Relays list scroll events to the StyleLayout's optional scrollListener. On each scroll it also
 * sets the sticky view's top margin to the header's current top, so the sticky view follows the
 * header.
 */
package com.qd.smreader.zone.style.view;

import android.widget.AbsListView;
import android.widget.FrameLayout;

final class StyleScrollListener implements AbsListView.OnScrollListener {
    final StyleLayout layout;

    StyleScrollListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.layout.scrollListener != null) {
            this.layout.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.layout.stickyView != null) {
            // The sticky view must sit in a FrameLayout, or this cast fails, and headerView must
            // be set whenever stickyView is.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.layout.stickyView.getLayoutParams();
            // A header scrolled 40 pixels above the list's top has a top of -40, which lifts the
            // sticky view by 40 pixels.
            params.topMargin = this.layout.headerView.getTop();
            this.layout.stickyView.setLayoutParams(params);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.layout.scrollListener != null) {
            this.layout.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
