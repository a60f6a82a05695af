package com.qd.smreader.browser.iconifiedText;

import android.graphics.drawable.Drawable;

/**
 * A row of the file list: an icon and a text.
 */
public interface IconifiedItem {
    /**
     * The row's label, shown right of the icon.
     */
    String getText();

    Drawable getIcon();
}
