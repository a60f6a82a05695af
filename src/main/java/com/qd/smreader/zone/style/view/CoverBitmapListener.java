/*
 * Receives the bitmap fetched for a Style3dBookCoverView cover and puts a perspective-warped copy
 * into the view's cover image. When ImageUtils.isEnabled(null) is false, it clears that image
 * instead, and a failed fetch leaves the view unchanged.
 */
package com.qd.smreader.zone.style.view;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.util.CoverImageLoader;

final class CoverBitmapListener implements CoverImageLoader.OnBitmapFetchListener {
    final Style3dBookCoverView owner;
    final String url;

    CoverBitmapListener(Style3dBookCoverView view, String url) {
        owner = view;
        this.url = url;
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        if (ImageUtils.isEnabled(null)) {
            // The four points, in dp, trace the clip outline in this order: (60,0), (139,12.5),
            // (84,101), (0,81).
            owner.coverView.setImageBitmap(Style3dBookCoverView.applyPerspective(bitmap, new Point[] { new Point(CoverImageLoader.dipToPx(60F), 0), new Point(CoverImageLoader.dipToPx(139F),
                    CoverImageLoader.dipToPx(12.5F)), new Point(CoverImageLoader.dipToPx(84F), CoverImageLoader.dipToPx(101F)), new Point(0, CoverImageLoader.dipToPx(81F)) }));
        } else {
            owner.coverView.setImageBitmap(null);
        }
    }

    @Override
    public final void onFetchBitmapFailed() {
    }
}
