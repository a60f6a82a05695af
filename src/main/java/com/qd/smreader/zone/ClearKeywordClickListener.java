package com.qd.smreader.zone;

import android.view.View;

/**
 * Clears the keyword: runs a search with an empty keyword.
 */
final class ClearKeywordClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearKeywordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.performSearch(activity, "");
    }
}
