package com.qd.smreader.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh around one scrolling child: a downward drag while the child is at its top pulls
 * the child down (the listener hears the offset); let go past the threshold, it refreshes.
 */
public class RefreshGroup extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();

        void onScrollChanged(int offset);
    }

    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener listener;
    private float downY;
    private int offset;
    private boolean refreshing;

    public RefreshGroup(Context context) {
        this(context, null);
    }

    public RefreshGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp, e.g. 192 px at density 3.
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** false puts the pulled child back. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) {
            moveTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull while refreshing, so a refresh cannot start twice.
        if (!isEnabled() || refreshing || getChildCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Takes over only for a downward drag past the touch slop while the child is already
            // at its top.
            return event.getY() - downY > touchSlop && !getChildAt(0).canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The child moves half the finger's travel and never above 0. A 400 px drag gives
                // 200, past the 192 px threshold at density 3.
                moveTo(Math.max(0, (int) (event.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= threshold && listener != null) {
                    // The child stays pulled down until setRefreshing(false).
                    refreshing = true;
                    listener.onRefresh();
                } else {
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveTo(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Also reports 0 when the child is put back, so the listener sees every reset.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            child.setTranslationY(offset);
        }
        if (listener != null) {
            listener.onScrollChanged(offset);
        }
    }
}
