package com.qd.smreader.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * An image that darkens while pressed, when its colour filter is enabled.
 */
public class ColorFilterImageView extends ImageView {
    private boolean colorFilterEnable;

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public void setColorFilterEnable(boolean enable) {
        colorFilterEnable = enable;
        // Re-runs drawableStateChanged so the switch takes effect at once, even mid-press.
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (colorFilterEnable && isPressed()) {
            // GRAY is 0xFF888888, so MULTIPLY scales each channel by about 0.53, darkening it.
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            // Also clears a filter set from outside whenever the state changes.
            clearColorFilter();
        }
    }
}
