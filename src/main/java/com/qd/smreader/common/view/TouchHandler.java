package com.qd.smreader.common.view;

import android.view.MotionEvent;

/**
 * Sees a view's touch events before the view; true consumes the event.
 */
public interface TouchHandler {
    /**
     * Return false to let the view handle the event itself.
     */
    boolean onTouchEvent(MotionEvent event);
}
