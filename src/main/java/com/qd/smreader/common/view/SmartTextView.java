package com.qd.smreader.common.view;

import android.content.Context;

/** A TextView that tells its listener once, after its first layout, that the text is laid out. */
public class SmartTextView extends TextView {
    public interface OnTextLayoutListener {
        void onTextLayout(SmartTextView view);
    }

    private OnTextLayoutListener layoutListener;

    public SmartTextView(Context context) {
        super(context);
    }

    public void setOnTextLayoutListener(OnTextLayoutListener listener) {
        layoutListener = listener;
    }

    /** Sets the text; null keeps the text and only lays it out again. */
    public void setSpannedStr(CharSequence text) {
        if (text != null) {
            setText(text);
        }
        // Lays out even when the text is unchanged, so a listener set beforehand is still called.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        OnTextLayoutListener listener = layoutListener;
        // Cleared before the call, so each listener that is set hears one layout only, even if it
        // requests another.
        layoutListener = null;
        if (listener != null) {
            listener.onTextLayout(this);
        }
    }
}
