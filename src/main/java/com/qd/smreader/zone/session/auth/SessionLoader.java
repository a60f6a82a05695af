package com.qd.smreader.zone.session.auth;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.http.okhttp.callback.Callback;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.home.callback.ResultCallback;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.LogUtils;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads this device's session from the backend ("session?device=..."). When done it hides the
 * requesting screen's waiting indicator, then tells the callback.
 */
public final class SessionLoader {
    public static final class Request {
        final Activity activity;
        final String deviceId;

        Request(Activity activity, String deviceId) {
            this.activity = activity;
            this.deviceId = deviceId;
        }
    }

    private SessionLoader() {
    }

    public static Request createRequest(Activity activity) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null. "unknown" is sent then, so the query always carries a device
        // value.
        return new Request(activity, deviceId != null ? deviceId : "unknown");
    }

    public static void execute(final Request request, final ResultCallback callback) {
        // Uri.encode keeps characters in the id from breaking the query string.
        String url = ApplicationInit.baseUrl + "session?device=" + Uri.encode(request.deviceId);
        HttpRequestHelper.get().url(url).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                JSONObject json = new JSONObject(response.body().string());
                // A reply whose resultState is not RESULT_OK, or that lacks it, throws here. It
                // then ends in onError, not onResponse.
                if (json.getInt("resultState") != DataPullover.RESULT_OK) {
                    throw new IllegalStateException(json.optString("message"));
                }
                return json;
            }

            @Override
            public void onResponse(Object response, int id) {
                JSONObject json = (JSONObject) response;
                // optString gives "" for a missing key, so isLoaded turns true after any accepted
                // reply.
                ZoneDataHelper.setSession(json.optString("sessionId"), json.optString("userId"), json.optString("userName"));
                // The waiting indicator is hidden before the callback on both paths, so one the
                // callback shows is not hidden straight after.
                finish(request);
                callback.onSuccess();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                finish(request);
                callback.onFailure();
            }
        });
    }

    /**
     * Only a BaseActivity has a waiting indicator to hide; other screens are left as they are.
     */
    private static void finish(Request request) {
        if (request.activity instanceof BaseActivity) {
            ((BaseActivity) request.activity).hideWaiting();
        }
    }
}
