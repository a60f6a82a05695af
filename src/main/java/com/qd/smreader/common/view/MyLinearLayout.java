package com.qd.smreader.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports its height changes, e.g. the soft keyboard pushing it up.
 */
public class MyLinearLayout extends LinearLayout {
    public interface OnSizeChangedListener {
        /** The new height and the old one. */
        void onSizeChanged(int height, int oldHeight);
    }

    private OnSizeChangedListener sizeChangedListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    /**
     * Width is dropped: a width-only change still calls the listener, with height equal to
     * oldHeight. On the first layout oldHeight is 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(h, oldh);
        }
    }
}
