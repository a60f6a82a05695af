package com.qd.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's result: parsed off the main thread, then handed over on the main thread.
 */
public abstract class Callback {
    /**
     * Runs off the main thread, so it must not touch views. Throwing sends the request to onError
     * instead.
     */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Runs on the main thread with the parsed value.
     */
    public abstract void onResponse(Object response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
