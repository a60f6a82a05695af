package com.qd.smreader.share;

import android.content.Context;

import com.qd.smreader.util.CoverImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares a link through the system's share sheet and tells the callback it was handed on.
 */
public final class ShareHelper {
    public interface ShareCallback {
        void onShareResult(JSONObject result);
    }

    public static void share(Context context, String url, ShareCallback callback) {
        CoverImageLoader.share(context, url);
        JSONObject result = new JSONObject();
        try {
            result.put("url", url);
            // State 1 is always sent. It only says the chooser was started, not what the user did
            // with it.
            result.put("state", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Called at once, on the caller's thread.
        callback.onShareResult(result);
    }
}
