package com.qd.smreader.browser.iconifiedText;

import android.graphics.drawable.Drawable;

/**
 * A row of the file list: an icon and a text.
 */
public class IconifiedItem {
    private final String text;
    private final Drawable icon;

    public IconifiedItem(String text, Drawable icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }
}
