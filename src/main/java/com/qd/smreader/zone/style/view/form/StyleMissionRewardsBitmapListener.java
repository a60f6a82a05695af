/*
 * Receives a bitmap from CoverImageLoader and sets it on the image view given at construction. A
 * failed fetch does nothing, so the image view keeps whatever it showed before.
 */
package com.qd.smreader.zone.style.view.form;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qd.smreader.util.CoverImageLoader;

final class StyleMissionRewardsBitmapListener implements CoverImageLoader.OnBitmapFetchListener {
    final ImageView imageView;
    final StyleMissionRewardsView rewardsView;

    StyleMissionRewardsBitmapListener(StyleMissionRewardsView styleMissionRewardsView, ImageView imageView) {
        this.rewardsView = styleMissionRewardsView;
        this.imageView = imageView;
    }

    @Override
    public final void onFetchBitmapFailed() {
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
