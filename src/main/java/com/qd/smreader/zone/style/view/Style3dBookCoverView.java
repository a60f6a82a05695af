/*
 * Shows a book cover drawn in 3D. A fixed book drawable fills a 174x114 dp background, and a cover
 * ImageView sits on top, anchored to the bottom-right corner. setImageUrl starts a fetch through
 * CoverImageLoader with a CoverBitmapListener. When the bitmap arrives, that listener runs
 * applyPerspective and writes the result into the package-visible coverView. applyPerspective
 * tilts the bitmap with a Camera, stretches it to a fixed size, and clips it to a four-point
 * outline on a transparent canvas.
 */
package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.lrlisten.R;
import com.qd.smreader.util.CoverImageLoader;

public class Style3dBookCoverView extends FrameLayout {
    private final String tag = "3dBookCover";
    BookCoverChangeListener changeListener;
    ImageView coverView;
    private int coverWidth = CoverImageLoader.dipToPx(139.0f);
    private ImageView backgroundView;
    private Drawable bookDrawable;
    private int coverHeight = CoverImageLoader.dipToPx(102.0f);

    public Style3dBookCoverView(Context context) {
        this(context, null);
    }

    public Style3dBookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bookDrawable = getResources().getDrawable(R.drawable.raw_3d_book);
        this.backgroundView = new ImageView(context);
        this.backgroundView.setImageDrawable(this.bookDrawable);
        this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.backgroundView.setId(1);
        addView(this.backgroundView, new LayoutParams(CoverImageLoader.dipToPx(174.0f), CoverImageLoader.dipToPx(114.0f)));
        this.coverView = new ImageView(context);
        this.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margins below offset the cover from the bottom right corner.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = CoverImageLoader.dipToPx(15.0f);
        params.rightMargin = CoverImageLoader.dipToPx(19.0f);
        // Added after the background, so the FrameLayout draws the cover over the book drawable.
        addView(this.coverView, params);
    }

    public void setImageUrl(String imageUrl, int bindHashCode) {
        // A null or empty URL starts no fetch, so the cover already shown stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            CoverImageLoader.fetchBitmap(imageUrl, new CoverBitmapListener(this, imageUrl));
        }
    }

    // Rotates the cover in 3D and clips it to the quadrilateral given by points
    static Bitmap applyPerspective(Bitmap bitmap, Point[] points) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Camera camera = new Camera();
        camera.save();
        Matrix matrix = new Matrix();
        // Only the 11 degree X tilt and the -17 degree Z turn change the matrix; the zero Y
        // rotation and zero translation leave it unchanged.
        camera.rotateX(11.0f);
        camera.rotateY(0.0f);
        camera.rotateZ(-17.0f);
        camera.translate(0.0f, 0.0f, 0.0f);
        camera.getMatrix(matrix);
        camera.restore();
        int halfBitmapWidth = bitmapWidth / 2;
        int halfBitmapHeight = bitmapHeight / 2;
        // Moving the origin to the bitmap's center before the rotation and back after it makes the
        // image turn about its center instead of its top-left corner.
        matrix.preTranslate(-halfBitmapWidth, -halfBitmapHeight);
        matrix.postTranslate(halfBitmapWidth, halfBitmapHeight);
        // The rotated bitmap is stretched to 140x110 dp, whatever its size or aspect ratio.
        Bitmap rotatedBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true), CoverImageLoader.dipToPx(140.0f), CoverImageLoader.dipToPx(110.0f), true);
        // ARGB_8888 keeps an alpha channel, so the area outside the clip outline stays
        // transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(CoverImageLoader.dipToPx(139.0f), CoverImageLoader.dipToPx(100.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // Smooths the clipped edges and the scaled image.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        Path path = new Path();
        // points must hold at least four entries; the path visits them in order, and the clip
        // treats the path as closed.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                path.moveTo(points[0].x, points[0].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        canvas.clipPath(path, Region.Op.INTERSECT);
        // The image is drawn 1 dp left of and 6 dp above the canvas origin.
        canvas.drawBitmap(rotatedBitmap, CoverImageLoader.dipToPx(-1.0f), CoverImageLoader.dipToPx(-6.0f), null);
        return resultBitmap;
    }

    public void setBookCoverChangeListener(BookCoverChangeListener listener) {
        this.changeListener = listener;
    }

    public interface BookCoverChangeListener {
    }
}
