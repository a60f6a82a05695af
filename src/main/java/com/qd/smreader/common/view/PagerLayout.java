package com.qd.smreader.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Shows one of its children at a time; a swipe left or right turns to the next or previous one. */
public class PagerLayout extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    private OnPageChangeListener pageChangeListener;
    private int page;
    private float downX;

    public PagerLayout(Context context) {
        super(context);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getCurrentPage() {
        return page;
    }

    /** Shows the page (kept within the pages) and tells the listener. */
    public void setCurrentPage(int index) {
        // With no children this settles on page 0: min(index, -1) is -1, then max gives 0.
        page = Math.max(0, Math.min(index, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - downX;
            // A swipe must travel more than a quarter of the width, e.g. more than 270 px on a
            // 1080 px view. A leftward swipe goes forward.
            if (Math.abs(distance) > getWidth() / 4f) {
                setCurrentPage(page + (distance < 0 ? 1 : -1));
            } else {
                onTap();
            }
        }
        // Every event is consumed, so the up arrives here after the down.
        return true;
    }

    /** A touch that was no swipe. */
    protected void onTap() {
    }
}
