package com.qd.smreader.common;

import android.text.TextUtils;

import com.qd.smreader.ApplicationInit;

public final class UrlHelper {
    private UrlHelper() {
    }

    /** Makes a server-relative href absolute against ApplicationInit.baseUrl and adds the common parameters. */
    public static String formatUrl(String href) {
        if (TextUtils.isEmpty(href)) {
            // Null or empty hrefs are returned unchanged.
            return href;
        }
        // "/book/1" becomes baseUrl + "book/1". The leading slash is dropped, so baseUrl needs its
        // own trailing '/'.
        String url = href.contains("://") ? href : ApplicationInit.baseUrl + (href.startsWith("/") ? href.substring(1) : href);
        return RequestParamBuilder.build(url);
    }
}
