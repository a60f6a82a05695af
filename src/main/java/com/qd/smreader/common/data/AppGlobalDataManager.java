package com.qd.smreader.common.data;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.PlatformConfig;
import com.qd.smreader.util.PreferenceUtils;

import java.util.Map;

/**
 * App-wide settings: switches kept in the "setting" preferences, and the third-party platforms (read once).
 */
public final class AppGlobalDataManager {
    private static final AppGlobalDataManager INSTANCE = new AppGlobalDataManager();

    private Map<String, PlatformConfig.BaseSharePlatform> sharePlatforms;

    public static AppGlobalDataManager getInstance() {
        return INSTANCE;
    }

    /** Whether read-aloud drives its player view (on unless turned off). */
    public boolean isTtsEnabled() {
        // True when never set.
        return (Boolean) PreferenceUtils.get("setting", "ttsEnabled", Boolean.TRUE, boolean.class);
    }

    /** The platform configured under name ("SinaWeibo", "QQZone", "Wechat"), or null. */
    public synchronized PlatformConfig.BaseSharePlatform getSharePlatform(String name) {
        if (sharePlatforms == null) {
            // Loaded once, on first request, under the lock so two threads do not both load. Later
            // changes to the resources are not seen.
            sharePlatforms = PlatformConfig.load(ApplicationInit.appContext.getResources());
        }
        // Null for a name not configured.
        return sharePlatforms.get(name);
    }
}
