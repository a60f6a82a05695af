package com.qd.smreader.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view: shows one or more spanned parts one after another.
 */
public class TextView extends android.widget.TextView {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpannedText(CharSequence... parts) {
        // Cleared first so parts never pile up across calls. Null parts are skipped, and no parts
        // leave it empty.
        setText("");
        for (CharSequence part : parts) {
            if (part != null) {
                append(part);
            }
        }
    }
}
