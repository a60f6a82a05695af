// Stand-in for the QQ open SDK's Tencent class: asks the QQ app to sign in; only its answer (a test's own call) completes it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String ACTION_LOGIN = "com.tencent.open.action.LOGIN";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;

    private final String appId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** A sign-in was completed and has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void logout() {
        accessToken = null;
        expiresAt = 0;
    }

    /** Starts the QQ app's sign-in screen; the answer comes back through onActivityResultData. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE).putExtra("client_id", appId).putExtra("scope", scope);
        // Without the QQ app, this stub reports an error, whereas the QQ SDK falls back to a web
        // sign-in.
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(e.getMessage());
            return -1;
        }
    }

    /** Hands the QQ app's answer (from onActivityResult) to the listener. */
    public boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null || data.getStringExtra("access_token") == null) {
            listener.onError(data == null ? "no answer" : data.getStringExtra("error"));
        } else {
            try {
                long expiresIn = Long.parseLong(data.getStringExtra("expires_in"));
                JSONObject response = new JSONObject().put("openid", data.getStringExtra("openid"))
                        .put("access_token", data.getStringExtra("access_token")).put("expires_in", expiresIn);
                accessToken = data.getStringExtra("access_token");
                expiresAt = System.currentTimeMillis() + expiresIn * 1000;
                listener.onComplete(response);
            } catch (NumberFormatException | JSONException e) {
                listener.onError(e.getMessage());
            }
        }
        return true;
    }
}
