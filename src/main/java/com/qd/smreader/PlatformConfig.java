package com.qd.smreader;

import android.content.res.Resources;

import com.app.lrlisten.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's credentials with the third-party platforms (Weibo, QQ, WeChat), read from the
 * share_platforms setting: one "name|appId|appKey|redirectUrl|scope" entry a platform.
 */
public final class PlatformConfig {
    public static class BaseSharePlatform {
        public String name;
        public String appId;
        public String appKey;
        public String redirectUrl;
        public String scope;
    }

    private PlatformConfig() {
    }

    public static Map<String, BaseSharePlatform> load(Resources resources) {
        Map<String, BaseSharePlatform> platforms = new HashMap<>();
        for (String entry : resources.getStringArray(R.array.share_platforms)) {
            // The -1 limit keeps trailing empty fields, so "name|id|key||" still gives five fields
            // with empty redirectUrl and scope. An entry with fewer than five fields throws
            // ArrayIndexOutOfBoundsException.
            String[] fields = entry.split("\\|", -1);
            BaseSharePlatform platform = new BaseSharePlatform();
            platform.name = fields[0];
            platform.appId = fields[1];
            platform.appKey = fields[2];
            platform.redirectUrl = fields[3];
            platform.scope = fields[4];
            // A later entry with the same name replaces the earlier one.
            platforms.put(platform.name, platform);
        }
        return platforms;
    }
}
