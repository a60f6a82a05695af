package com.qd.smreader.common;

import android.net.Uri;

import com.qd.smreader.zone.session.ZoneDataHelper;

/**
 * Adds the parameters every backend request carries: the session, when one is loaded.
 */
public final class RequestParamBuilder {
    private RequestParamBuilder() {
    }

    public static String build(String url) {
        // A url that already carries sessionid is left as is, so building twice adds it once.
        if (url == null || !ZoneDataHelper.isLoaded() || Uri.parse(url).getQueryParameter("sessionid") != null) {
            return url;
        }
        // "a/b" becomes "a/b?sessionid=…" and "a/b?x=1" becomes "a/b?x=1&sessionid=…".
        return url + (url.contains("?") ? "&" : "?") + "sessionid=" + Uri.encode(ZoneDataHelper.getSessionId());
    }
}
