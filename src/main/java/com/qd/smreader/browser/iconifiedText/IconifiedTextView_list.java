package com.qd.smreader.browser.iconifiedText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of a file list row: the icon, then the text.
 */
public class IconifiedTextView_list extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public IconifiedTextView_list(Context context, IconifiedItem item) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pixel values, since setPadding takes pixels.
        setPadding(16, 16, 16, 16);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setPadding(16, 0, 0, 0);
        // Width 0 with weight 1 gives the text all width left after the icon.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        // Set last, once both child views exist.
        setText(item.getText());
        setIcon(item.getIcon());
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setTextSize(int size) {
        // The size is taken in sp.
        textView.setTextSize(size);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }
}
