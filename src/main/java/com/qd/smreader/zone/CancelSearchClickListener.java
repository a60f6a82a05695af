/*
 * Handles the search cancel button: it logs statistics event 40002, hides the keyboard on the
 * search input, then hands a FinishActivityRunnable and 150 to the activity's runOnUiThread, and
 * that runnable finishes the activity.
 */
package com.qd.smreader.zone;

import android.view.View;

import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.util.CoverImageLoader;

final class CancelSearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    CancelSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsReporter.onEvent(activity, 40002, "搜索-取消");
        CoverImageLoader.hideKeyboard(activity.searchInput);
        activity.runOnUiThread(new FinishActivityRunnable(this), 150);
    }
}
