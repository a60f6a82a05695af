package com.qd.smreader.state.activity;

import android.app.Activity;

public final class ActivityState {
    private ActivityState() {
    }

    /** True while the activity can still show things: not null, finishing or destroyed. */
    public static boolean isAvailable(Activity activity) {
        // isDestroyed needs API 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
