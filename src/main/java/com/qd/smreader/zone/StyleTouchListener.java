/*
 * Records the touch's vertical position on the activity without consuming events: down sets both
 * touchDownY and touchY, moves update touchY, and up or cancel reset both to 0.
 */
package com.qd.smreader.zone;

import android.view.MotionEvent;

import com.qd.smreader.common.view.TouchHandler;

final class StyleTouchListener implements TouchHandler {

    final StyleActivity activity;

    StyleTouchListener(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // getAction is not masked, so multi-touch pointer events reach the default case and change
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDownY = y;
                activity.touchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                activity.touchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.touchDownY = 0;
                activity.touchY = 0;
                break;
            default:
                break;
        }
        return false;
    }
}
