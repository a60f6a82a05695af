/*
 * Calls DocumentActivity.refresh each time its Timer fires, on the Timer's thread.
 */
package com.qd.smreader.zone;

import java.util.TimerTask;

final class PeriodicRefreshTask extends TimerTask {

    @Override
    public final void run() {
        DocumentActivity.refresh();
    }
}
