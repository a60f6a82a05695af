package com.qd.smreader.zone.account;

import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.http.okhttp.callback.Callback;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreaderlib.util.LogUtils;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request of the account screens to the backend: the JSON reply, or null when the network
 * failed, comes back on the main thread.
 */
final class AccountRequest {
    interface Listener {
        void onReply(JSONObject reply);
    }

    private AccountRequest() {
    }

    static boolean isOk(JSONObject reply) {
        // A null reply from a network failure counts as not ok, and so does a missing resultState,
        // which optInt reads as 0.
        return reply != null && reply.optInt("resultState") == DataPullover.RESULT_OK;
    }

    static void send(String href, final Listener listener) {
        HttpRequestHelper.get().url(UrlHelper.formatUrl(href)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // A body that isn't JSON throws here.
                return new JSONObject(response.body().string());
            }

            @Override
            public void onResponse(Object response, int id) {
                listener.onReply((JSONObject) response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                // The listener always hears back, with null on error, so callers can always hide
                // their waiting view.
                listener.onReply(null);
            }
        });
    }
}
