package com.qd.smreader.common;

import android.view.View;
import android.widget.TextView;

/**
 * The reader's chapter caption bar: a text view (or a view holding one) showing the chapter.
 */
public final class CaptionBarHelper {
    private final View bar;
    private String caption;
    private boolean enabled = true;
    /**
     * Until set, 0 (transparent) is applied.
     */
    private int backgroundColor;
    /**
     * Integer, so null means the view keeps its own text colour.
     */
    private Integer textColor;

    public CaptionBarHelper(View bar) {
        this.bar = bar;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Shows the caption with the colours set. */
    public void refresh() {
        bar.setBackgroundColor(backgroundColor);
        // The background is applied to any bar. Text and colour are applied only when the bar
        // itself is a TextView.
        if (bar instanceof TextView) {
            ((TextView) bar).setText(caption);
            if (textColor != null) {
                ((TextView) bar).setTextColor(textColor);
            }
        }
    }
}
