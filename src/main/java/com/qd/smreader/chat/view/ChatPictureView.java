package com.qd.smreader.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

/**
 * A picture message: the picture drawn inside the chat bubble's shape, sized from the message's
 * "width*height" within 120 dp.
 */
public class ChatPictureView extends View {
    private Drawable mask;
    private Bitmap bitmap;
    private int pictureWidth;
    private int pictureHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ChatPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps the picture only where the mask has already painted, so the picture takes
        // the bubble's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMaskNinePatchAndImageBitmap(int ninePatchRes, Bitmap image, String extInfo) {
        mask = getResources().getDrawable(ninePatchRes);
        bitmap = image;
        pictureWidth = image.getWidth();
        pictureHeight = image.getHeight();
        // extInfo "width*height" (e.g. "300*200") overrides the bitmap's own size. A part that is
        // not a number throws NumberFormatException.
        if (extInfo != null && extInfo.contains("*")) {
            pictureWidth = Integer.parseInt(extInfo.substring(0, extInfo.indexOf('*')));
            pictureHeight = Integer.parseInt(extInfo.substring(extInfo.indexOf('*') + 1));
        }
        requestLayout();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // The longer side is capped at 120 dp and never enlarged. If that is 240 px, a 480*320
        // picture scales by 0.5 to 240*160. With both sides 0, the scale is 1 and max(1, …) gives
        // a 1*1 view.
        float scale = Math.min(1f, CoverImageLoader.dipToPx(120) / (float) Math.max(pictureWidth, pictureHeight));
        setMeasuredDimension(Math.max(1, Math.round(pictureWidth * scale)), Math.max(1, Math.round(pictureHeight * scale)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The offscreen layer makes SRC_IN combine with the mask alone, not with whatever lies
        // behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.restoreToCount(layer);
    }
}
