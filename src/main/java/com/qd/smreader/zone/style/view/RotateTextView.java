package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.graphics.Canvas;

import com.qd.smreader.common.view.TextView;

/**
 * A text drawn turned by a number of degrees around its centre.
 */
public class RotateTextView extends TextView {
    private int degrees;

    public RotateTextView(Context context) {
        super(context);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved and restored so the turn applies only to this text, not to later drawing on the
        // canvas.
        canvas.save();
        // Only the drawing turns; the view's measured size and touch area stay unturned.
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
