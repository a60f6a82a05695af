/*
 * Tells the web group whether back navigation is allowed by returning the activity's backEnabled
 * flag at call time.
 */
package com.qd.smreader.zone;

import com.qd.smreader.common.view.WebGroup;

final class ShowInfoLoadCallback implements WebGroup.Callback {

    final ShowInfoBrowserActivity activity;

    ShowInfoLoadCallback(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canGoBack() {
        return activity.backEnabled;
    }
}
