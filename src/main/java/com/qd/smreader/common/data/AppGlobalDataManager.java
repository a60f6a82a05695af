package com.qd.smreader.common.data;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.PlatformConfig;

import java.util.Map;

/**
 * App-wide settings read once: the third-party platforms.
 */
public final class AppGlobalDataManager {
    private static final AppGlobalDataManager INSTANCE = new AppGlobalDataManager();

    private Map<String, PlatformConfig.BaseSharePlatform> sharePlatforms;

    public static AppGlobalDataManager getInstance() {
        return INSTANCE;
    }

    /** The platform configured under name ("SinaWeibo", "QQZone", "Wechat"), or null. */
    public synchronized PlatformConfig.BaseSharePlatform getSharePlatform(String name) {
        if (sharePlatforms == null) {
            sharePlatforms = PlatformConfig.load(ApplicationInit.appContext.getResources());
        }
        return sharePlatforms.get(name);
    }
}
