/*
 * On a dispatched refresh, makes the activity's refresh view visible with its loading state off,
 * when that view exists, and then loads page 0.
 */
package com.qd.smreader.zone;

import android.view.View;

import com.qd.smreader.common.view.RefreshDispatcher;

final class FilterRefreshListener implements RefreshDispatcher.Listener {

    final SearchFilterActivity activity;

    FilterRefreshListener(SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.refreshView != null) {
            activity.refreshView.setLoading(false);
            activity.refreshView.setVisibility(View.VISIBLE);
        }
        activity.loadPage(0);
    }
}
