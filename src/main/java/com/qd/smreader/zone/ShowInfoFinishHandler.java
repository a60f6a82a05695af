/*
 * Finishes the info browser activity on any message it handles, ignoring the message's contents.
 */
package com.qd.smreader.zone;

import android.os.Handler;
import android.os.Message;

final class ShowInfoFinishHandler extends Handler {

    final ShowInfoBrowserActivity activity;

    ShowInfoFinishHandler(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.finish();
    }
}
