/*
 * Connects the filter list's pull-to-refresh to the activity: a refresh loads page 1, and scroll
 * changes are ignored.
 */
package com.qd.smreader.zone;

import com.qd.smreader.common.view.RefreshListLayout;

final class FilterListListener implements RefreshListLayout.Listener {

    final SearchFilterActivity activity;

    FilterListListener(SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged(int scrollY) {

    }

    @Override
    public final void onRefresh() {
        activity.loadPage(1);
    }

}
