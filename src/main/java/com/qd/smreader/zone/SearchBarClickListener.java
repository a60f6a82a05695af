/*
 * Opens the search screen from the home search bar with a null argument, after logging statistics
 * event 40001.
 */
package com.qd.smreader.zone;

import android.view.View;

import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.zone.search.SearchUtils;

final class SearchBarClickListener implements View.OnClickListener {

    final SearchHomeActivity activity;

    SearchBarClickListener(SearchHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsReporter.onEvent(activity, 40001, "搜索-搜索栏");
        SearchUtils.openSearch(activity, null);
    }
}
