package com.qd.smreader.newreader.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.util.ImageBlur;

/**
 * The book's cover came: the player's background becomes the cover blurred.
 */
final class CoverLoadCallback implements CoverImageLoader.OnBitmapFetchListener {
	final CoverCallback callback;

	CoverLoadCallback(CoverCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onBitmapFetched(Bitmap bitmap) {
		// The blurred cover replaces the player's background view.
		callback.view.backgroundView.setBackgroundDrawable(new BitmapDrawable(ImageBlur.blur(bitmap, 80)));
	}

	@Override
	public void onFetchBitmapFailed() {
		// A failed cover goes to CoverCallback's error path with nulls and 0.
		callback.onError(null, null, 0);
	}
}
