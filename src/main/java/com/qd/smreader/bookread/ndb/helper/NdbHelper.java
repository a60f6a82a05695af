package com.qd.smreader.bookread.ndb.helper;

/**
 * The ndb book engine's state. This app has no ndb engine, so it is never ready.
 */
public final class NdbHelper {
    /**
     * Constant false; nothing is checked.
     */
    public static boolean isNdbReady() {
        return false;
    }
}
