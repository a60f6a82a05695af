package com.qd.smreader.skin.drawable;

import android.graphics.drawable.Drawable;

import com.qd.smreader.skin.attr.TextColorSkinAttr;

/**
 * Tints a drawable with a skin spec "normalColour|selectedColour", so it follows its view's state.
 */
public final class SkinDrawableHelper {
    private SkinDrawableHelper() {
    }

    public static Drawable getSkinDrawable(Drawable drawable, String spec) {
        // mutate so the tint does not reach other drawables built from the same resource.
        Drawable tinted = drawable.mutate();
        tinted.setTintList(TextColorSkinAttr.colors(spec));
        return tinted;
    }
}
