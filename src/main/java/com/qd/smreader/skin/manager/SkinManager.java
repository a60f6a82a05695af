package com.qd.smreader.skin.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.util.PreferenceUtils;

/**
 * Day and night skins: the night skin darkens the app's colours and drawables.
 */
public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    /**
     * Half-transparent black.
     */
    private static final int NIGHT_SHADE = 0x80000000;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightSkin() {
        // Read on every call, so a switch of skin applies to the next colour or drawable fetched.
        return (Boolean) PreferenceUtils.get("skin", "night", Boolean.FALSE, Boolean.TYPE);
    }

    public void applyNightSkin() {
        PreferenceUtils.put("skin", "night", Boolean.TRUE, Boolean.TYPE);
    }

    public void applyDaySkin() {
        PreferenceUtils.put("skin", "night", Boolean.FALSE, Boolean.TYPE);
    }

    public int getColor(int resId) {
        int color = ApplicationInit.appContext.getResources().getColor(resId);
        if (!isNightSkin()) {
            return color;
        }
        // Halves each channel and keeps alpha, e.g. rgb(200, 100, 50) becomes rgb(100, 50, 25).
        return Color.argb(Color.alpha(color), Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
    }

    public Drawable getDrawable(int resId) {
        // mutate so the night filter stays on this copy only.
        Drawable drawable = ApplicationInit.appContext.getResources().getDrawable(resId).mutate();
        if (isNightSkin()) {
            // SRC_ATOP shades only where the drawable already has pixels; transparent parts stay
            // clear.
            drawable.setColorFilter(NIGHT_SHADE, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /** The id of a colour resource given by name, e.g. "common_green". */
    public int getColorId(String name) {
        // Returns 0 for an unknown name; getColor(0) then throws Resources.NotFoundException.
        return ApplicationInit.appContext.getResources().getIdentifier(name, "color", ApplicationInit.appContext.getPackageName());
    }
}
