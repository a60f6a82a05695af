/*
 * Sets a fetched bitmap, wrapped in a BitmapDrawable, as the background of the TextView given at
 * construction; a failed fetch leaves that background as it was.
 */
package com.qd.smreader.zone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.qd.smreader.common.view.TextView;
import com.qd.smreader.util.CoverImageLoader;

final class BackgroundBitmapCallback implements CoverImageLoader.OnBitmapFetchListener {

    final StyleActivity activity;
    final TextView view;

    BackgroundBitmapCallback(StyleActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public final void onFetchBitmapFailed() {
    }
}
