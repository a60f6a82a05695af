package com.qd.smreader.setting;

/**
 * Reading settings as the listen code asks for them.
 */
public final class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    /** 0 scrolls to the next page, otherwise pages are turned. */
    public int getTurnPageMode() {
        // Shares ReadSetting's page mode, which defaults to 1 (turn pages).
        return ReadSetting.getInstance().getPageMode();
    }
}
