package com.qd.smreader.setting;

import com.qd.smreader.util.PreferenceUtils;

/** The user's switches kept in the settings file. */
public class SettingConfig {
    public boolean isSignNoticeEnabled() {
        // Same "setting" file as ReadSetting. Off until set.
        return (Boolean) PreferenceUtils.get("setting", "sign_notice", false, boolean.class);
    }

    public void setSignNoticeEnabled(boolean enabled) {
        PreferenceUtils.put("setting", "sign_notice", enabled, boolean.class);
    }
}
