package com.qd.smreader.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qd.smreader.util.CoverImageLoader;

/**
 * A book cover: "res://pkg/id" or "res:/id" shows that drawable, other URLs are fetched.
 */
public class BookCoverView extends ImageView {
    public BookCoverView(Context context) {
        super(context);
    }

    public BookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverImageUrl(String url) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if ("res".equals(uri.getScheme())) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        CoverImageLoader.fetchBitmap(url, new CoverImageLoader.OnBitmapFetchListener() {
            @Override
            public void onBitmapFetched(Bitmap bitmap) {
                setImageBitmap(bitmap);
            }

            @Override
            public void onFetchBitmapFailed() {
            }
        });
    }

    @Override
    public void setImageURI(Uri uri) {
        setCoverImageUrl(uri == null ? null : uri.toString());
    }

    public void setImageURI(String url) {
        setCoverImageUrl(url);
    }
}
