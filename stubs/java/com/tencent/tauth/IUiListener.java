// Stand-in for the QQ open SDK's IUiListener: told how a QQ sign-in ended.
package com.tencent.tauth;

public interface IUiListener {
    /** response is a JSONObject holding "openid", "access_token" and "expires_in". */
    void onComplete(Object response);

    void onError(String message);

    void onCancel();
}
