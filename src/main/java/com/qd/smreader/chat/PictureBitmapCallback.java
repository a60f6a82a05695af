/*
 * Opens a tapped chat picture in the activity's picture viewer, passing the fetched bitmap and the
 * message's picture URL.
 */
package com.qd.smreader.chat;

import android.graphics.Bitmap;

import com.app.lrlisten.R;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.util.CoverImageLoader;

final class PictureBitmapCallback implements CoverImageLoader.OnBitmapFetchListener {
    final PictureClickHandler owner;
    final ChatMessageData message;

    PictureBitmapCallback(PictureClickHandler handler, ChatMessageData chatMessageData) {
        this.owner = handler;
        this.message = chatMessageData;
    }

    @Override
    public final void onFetchBitmapFailed() {
        // The viewer still opens on failure, showing icon_image_load_failed with the same URL.
        onBitmapFetched(ImageUtils.getBitmap(R.drawable.icon_image_load_failed));
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        this.owner.activity.pictureViewer.show(bitmap, this.message.getPictureUrl());
    }
}
