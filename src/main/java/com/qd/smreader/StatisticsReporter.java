package com.qd.smreader;

import android.content.Context;

import com.qd.smreaderlib.util.LogUtils;

/**
 * Stand-in for the analytics SDK: reports each event to the log.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    /**
     * The context is not used; both overloads write the same log line.
     */
    public static void onEvent(Context context, int eventId, String label) {
        onEvent(eventId, label);
    }

    public static void onEvent(int eventId, String label) {
        LogUtils.log("event " + eventId + ": " + label);
    }
}
