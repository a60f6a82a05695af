package com.qd.smreader.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.http.okhttp.callback.Callback;
import com.qd.netprotocol.NdDataHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Pulls backend data: fetches the url, parses the JSON reply into the wanted class and tells the
 * listener on the main thread. A reply whose resultState is not 10000 is an error.
 */
public class DataPullover {
    public static final int RESULT_OK = 10000;
    public static final int ERROR_NETWORK = -1;

    /**
     * Static, keyed by url and shared by every DataPullover.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public enum Protocol {
        ACT
    }

    /** What a pull was started with (e.g. a page number or a slot), handed back to the listener. */
    public static class Request {
        /**
         * Its meaning is set by the caller; it is only carried back.
         */
        public int flag;

        public Request() {
        }

        public Request(int flag) {
            this.flag = flag;
        }
    }

    /**
     * @param useCache when true, an earlier result for the same url is handed back without a request
     */
    public void pullNdData(Protocol protocol, final int dataType, final String url, final Class<?> resultType, final Request request,
            Object extra, final OnDataPullListener listener, final boolean useCache) {
        Object cached = useCache ? CACHE.get(url) : null;
        // On a cache hit the listener runs before pullNdData returns, on the caller's thread.
        if (cached != null) {
            listener.onPulled(dataType, cached, request);
            return;
        }
        HttpRequestHelper.get().url(url).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                JsonElement json = JsonParser.parseString(response.body().string());
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    // A reply without resultState counts as success.
                    if (object.has("resultState") && object.get("resultState").getAsInt() != RESULT_OK) {
                        // The code travels as an Integer so onResponse can tell it from a parsed
                        // result.
                        return object.get("resultState").getAsInt();
                    }
                }
                return NdDataHelper.gson().fromJson(json, resultType);
            }

            @Override
            public void onResponse(Object response, int id) {
                // When the wanted type is Integer, a returned code cannot be told apart and goes
                // to onPulled.
                if (response instanceof Integer && resultType != Integer.class) {
                    listener.onError(dataType, (Integer) response, request);
                    return;
                }
                // Stored even when useCache was false, so a later cached pull sees it. It replaces
                // any earlier entry for the url.
                CACHE.put(url, response);
                listener.onPulled(dataType, response, request);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed call is reported as ERROR_NETWORK.
                listener.onError(dataType, ERROR_NETWORK, request);
            }
        });
    }
}
