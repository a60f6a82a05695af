package com.qd.smreader.common;

import android.os.Bundle;

/**
 * Callback types handed between views.
 */
public final class Callbacks {
    /**
     * Holder for the types only; never instantiated.
     */
    private Callbacks() {
    }

    public interface BundleCallback {
        /**
         * The meaning of the returned object is set by each use.
         */
        Object call(Bundle bundle);
    }
}
