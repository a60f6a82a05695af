/*
 * Refreshes the search home screen for every message, whatever its what or contents.
 */
package com.qd.smreader.zone;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler {

    final SearchHomeActivity activity;

    HomeHandler(SearchHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.refreshHome();
    }
}
