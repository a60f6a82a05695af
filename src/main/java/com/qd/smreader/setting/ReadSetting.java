package com.qd.smreader.setting;

import com.qd.smreader.util.PreferenceUtils;

/**
 * The reader's settings (night mode, page-turn style, page mode), kept in the "setting" file.
 */
public final class ReadSetting {
    private static final String FILE = "setting";
    /**
     * Holds no state; every read goes to the preferences file, so it always sees the latest put.
     */
    private static final ReadSetting INSTANCE = new ReadSetting();

    public static ReadSetting getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return (Boolean) PreferenceUtils.get(FILE, "nightMode", Boolean.FALSE, boolean.class);
    }

    public void setNightMode(boolean night) {
        PreferenceUtils.put(FILE, "nightMode", night, boolean.class);
    }

    /** 0 simulates a page curl, 1 covers the page. */
    public int getPageTurnStyle() {
        // Page curl (0) until the user picks another style.
        return (Integer) PreferenceUtils.get(FILE, "pageTurnStyle", 0, int.class);
    }

    public void setPageTurnStyle(int style) {
        PreferenceUtils.put(FILE, "pageTurnStyle", style, int.class);
    }

    /** 0 scrolls, 1 turns pages. */
    public int getPageMode() {
        // Turns pages (1) until the user picks scrolling.
        return (Integer) PreferenceUtils.get(FILE, "pageMode", 1, int.class);
    }

    public void setPageMode(int mode) {
        PreferenceUtils.put(FILE, "pageMode", mode, int.class);
    }

    public boolean isPageAnimationEnabled() {
        // Animation stays on until switched off.
        return (Boolean) PreferenceUtils.get(FILE, "pageAnimation", Boolean.TRUE, boolean.class);
    }

    public void setPageAnimationEnabled(boolean enabled) {
        PreferenceUtils.put(FILE, "pageAnimation", enabled, boolean.class);
    }
}
