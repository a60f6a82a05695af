package com.qd.smreader.common.data;

/**
 * The result of a DataPullover pull, on the main thread, with the request it was started with.
 */
public interface OnDataPullListener {
    /**
     * result is an object of the wanted class, possibly from the cache.
     */
    void onPulled(int dataType, Object result, DataPullover.Request request);

    /** errorCode: the reply's resultState, or DataPullover.ERROR_NETWORK. */
    void onError(int dataType, int errorCode, DataPullover.Request request);
}
