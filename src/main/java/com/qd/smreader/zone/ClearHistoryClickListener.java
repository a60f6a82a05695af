/*
 * On click, calls SearchActivity.performSearch with an empty keyword; it does not call
 * SearchUtils.clearHistory itself.
 */
package com.qd.smreader.zone;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.performSearch(activity, "");
    }
}
