package com.qd.smreader.home.callback;

/**
 * Success or failure of a background job, told on the main thread.
 */
public abstract class ResultCallback {
    /**
     * Both default to doing nothing, so subclasses override only what they need.
     */
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
