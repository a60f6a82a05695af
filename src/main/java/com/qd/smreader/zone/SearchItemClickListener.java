/*
 * Acts on a tapped search row by the SearchItem stored in the row view's tag: type 3 clears the
 * saved history, types 1 and 2 run a search for the row's keyword, and rows without a SearchItem
 * tag or of another type are ignored.
 */
package com.qd.smreader.zone;

import android.view.View;
import android.widget.AdapterView;

import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.zone.search.SearchItem;
import com.qd.smreader.zone.search.SearchUtils;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof SearchItem)) {
            return;
        }
        final SearchItem item = (SearchItem) tag;
        switch (item.type) {
            case 3:
                SearchUtils.clearHistory();
                activity.historyView.setVisibility(View.GONE);
                if (activity.searchAdapter != null) {
                    // The adapter gets withHistory's result for no items plus the activity's
                    // history list.
                    activity.searchAdapter.setItems(SearchUtils.withHistory(null, activity.historyList));
                    activity.searchAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                StatisticsReporter.onEvent(activity, 40009, "搜索-历史_点击历史记录");
                // 继续执行搜索
            case 2:
                // Type 1 falls through to here, so this check keeps it from logging the type 2
                // event as well.
                if (item.type == 2) {
                    StatisticsReporter.onEvent(activity, 40009, "搜索中_点击模糊匹配出的关键词进行搜索");
                }
                SearchActivity.performSearch(activity, item.keyword);
                activity.refreshResults();
                break;
            default:
                return;
        }
    }
}
