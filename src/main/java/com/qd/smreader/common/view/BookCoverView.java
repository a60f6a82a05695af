package com.qd.smreader.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.RotateTextView;

/**
 * A book cover with an optional corner tag (a small image with a slanted word, e.g. "recently").
 * "res://pkg/id" or "res:/id" shows that drawable, other URLs are fetched.
 */
public class BookCoverView extends FrameLayout {
    /** The tag sits in the top-left corner. */
    public static final int CORNER_TAG_DEFAULT = 0;

    private final ImageView coverView;
    private FrameLayout cornerTag;

    public BookCoverView(Context context) {
        this(context, null);
    }

    public BookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        // FIT_XY stretches the cover to fill the view, ignoring its aspect ratio.
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCoverImageBitmap(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    /** Shows the tag image resId with the text over it, in the given corner. */
    public void setConnerTag(int resId, String text, int position) {
        // Only one tag at a time; a new one replaces the old.
        removeConnerTag();
        // Image and label share a 36 dp square, so the text lies over the image.
        int size = CoverImageLoader.dipToPx(36f);
        cornerTag = new FrameLayout(getContext());
        ImageView background = new ImageView(getContext());
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageResource(resId);
        cornerTag.addView(background, new LayoutParams(size, size));
        RotateTextView label = new RotateTextView(getContext());
        // -45 degrees lays the word along the corner's diagonal.
        label.setDegrees(-45);
        label.setTextSize(8);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        cornerTag.addView(label, new LayoutParams(size, size));
        LayoutParams params = new LayoutParams(size, size);
        // Any position other than CORNER_TAG_DEFAULT puts the tag top-right.
        params.gravity = position == CORNER_TAG_DEFAULT ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
        addView(cornerTag, params);
    }

    public void removeConnerTag() {
        if (cornerTag != null) {
            removeView(cornerTag);
            cornerTag = null;
        }
    }

    public boolean hasConnerTag() {
        // A hidden tag counts as absent.
        return cornerTag != null && cornerTag.getVisibility() == View.VISIBLE;
    }

    public void setCoverImageUrl(String url) {
        // Null leaves the current image in place.
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if ("res".equals(uri.getScheme())) {
            coverView.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        // Fetched asynchronously. On failure the current image stays.
        CoverImageLoader.fetchBitmap(url, new CoverImageLoader.OnBitmapFetchListener() {
            @Override
            public void onBitmapFetched(Bitmap bitmap) {
                coverView.setImageBitmap(bitmap);
            }

            @Override
            public void onFetchBitmapFailed() {
            }
        });
    }

    public void setImageURI(Uri uri) {
        setCoverImageUrl(uri == null ? null : uri.toString());
    }

    public void setImageURI(String url) {
        setCoverImageUrl(url);
    }
}
