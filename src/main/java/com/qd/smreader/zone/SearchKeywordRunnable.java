/*
 * Runs SearchActivity.search for the keyword fixed at construction, so a delayed post still
 * searches that keyword and not later input.
 */
package com.qd.smreader.zone;

final class SearchKeywordRunnable implements Runnable {

    final SearchActivity activity;
    final String keyword;

    SearchKeywordRunnable(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        SearchActivity.search(activity, keyword);
    }
}
