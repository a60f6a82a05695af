/*
 * Turns pull-to-refresh events from a RefreshGroup into a StyleLayout reload and passes scroll
 * offsets on to the layout's scroll listener.
 */
package com.qd.smreader.zone.style.view;

import com.qd.smreader.common.view.RefreshGroup;
import com.qd.smreader.zone.StyleActivity;

final class StyleRefreshGroupListener implements RefreshGroup.OnRefreshListener {
    final StyleLayout layout;

    StyleRefreshGroupListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        // The history state is cleared first, so loadStyles(false, false) runs without it.
        this.layout.setmHistoryState(null);
        this.layout.loadStyles(false, false);
    }

    @Override
    public final void onScrollChanged(int offset) {
        // Offsets reach the listener only when it is a StyleActivity.RefreshScrollListener.
        if ((this.layout.scrollListener != null) && ((this.layout.scrollListener instanceof StyleActivity.RefreshScrollListener))) {
            ((StyleActivity.RefreshScrollListener) this.layout.scrollListener).onRefreshScroll(offset);
        }
    }
}
