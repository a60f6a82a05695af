/*
 * Calls the style activity's refreshContent when run, on whichever thread runs it.
 */
package com.qd.smreader.zone;

final class StyleRefreshRunnable implements Runnable {

    final StyleActivity activity;

    StyleRefreshRunnable(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshContent();
    }
}
