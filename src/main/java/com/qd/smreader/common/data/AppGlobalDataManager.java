package com.qd.smreader.common.data;

import com.qd.smreader.util.PreferenceUtils;

/**
 * App-wide switches kept in the "setting" preferences.
 */
public final class AppGlobalDataManager {
    private static final AppGlobalDataManager INSTANCE = new AppGlobalDataManager();

    public static AppGlobalDataManager getInstance() {
        return INSTANCE;
    }

    /** Whether read-aloud drives its player view (on unless turned off). */
    public boolean isTtsEnabled() {
        return (Boolean) PreferenceUtils.get("setting", "ttsEnabled", Boolean.TRUE, boolean.class);
    }
}
