package com.qd.smreaderlib.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class LogUtils {
    private static final String TAG = "smreader";

    private LogUtils() {
    }

    public static void log(Object message) {
        // String.valueOf logs a null message as "null" rather than throwing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable) {
        // A throwable with no message logs as "null". The throwable itself must not be null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
