/*
 * Returns false for every long click, so the event is not consumed and the view's default
 * long-click handling still applies.
 */
package com.qd.smreader.zone;

import android.view.View;

final class ShowInfoLongClickListener implements View.OnLongClickListener {

    final ShowInfoBrowserActivity activity;

    ShowInfoLongClickListener(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
