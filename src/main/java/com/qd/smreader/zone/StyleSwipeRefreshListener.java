/*
 * Starts a style layout refresh on swipe; with no layout yet, it turns the refresh indicator off
 * at once so it does not keep spinning.
 */
package com.qd.smreader.zone;

import qd.android.support.v4.widget.SwipeRefreshLayout;

final class StyleSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StyleActivity activity;

    StyleSwipeRefreshListener(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.styleLayout != null) {
            activity.styleLayout.refresh(false, true, null);
        } else {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
