// Stand-in for the Sina Weibo SDK's WeiboAuthListener: told how a Weibo authorisation ended.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** values holds "uid", "access_token" and "expires_in". */
    void onComplete(Bundle values);

    void onWeiboException(Exception e);

    void onCancel();
}
