package com.qd.smreader.network.util;

import android.net.Uri;

/**
 * URL helpers.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The raw (still encoded) value of a query parameter, or "" when absent. */
    public static String getParameter(String url, String name) {
        String query = Uri.parse(url).getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs that have no '=' or an empty name. The first matching pair
                // wins, so later duplicates are ignored.
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }
}
