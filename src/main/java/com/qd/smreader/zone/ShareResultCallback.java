/*
 * Passes a share result to the web page by loading a javascript: URL whose call to
 * __smShareCallback takes the JSON text as its argument; nothing happens while no web view exists.
 */
package com.qd.smreader.zone;

import com.qd.smreader.share.ShareHelper;

import org.json.JSONObject;

final class ShareResultCallback implements ShareHelper.ShareCallback {

    final ShowInfoBrowserActivity activity;

    ShareResultCallback(ShowInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShareResult(JSONObject json) {
        if (activity.webView != null) {
            activity.webView.loadUrl("javascript:" + "__smShareCallback" + "(" + json + ")");
        }
    }
}
