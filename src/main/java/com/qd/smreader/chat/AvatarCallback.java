/*
 * Loads the current user's avatar into a chat row. A fetched bitmap is scaled to the adapter's
 * avatarSize and set as the background of holder.mineAvatarView.
 */
package com.qd.smreader.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.app.lrlisten.R;
import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.util.CoverImageLoader;

final class AvatarCallback implements CoverImageLoader.OnBitmapFetchListener {
    final ChatMessageAdapter owner;
    final ChatMessageAdapter.ViewHolder holder;


    AvatarCallback(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        this.holder.mineAvatarView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.scaleBitmap(bitmap, this.owner.avatarSize.width, this.owner.avatarSize.height)));
    }

    @Override
    public final void onFetchBitmapFailed() {
        // On a failed fetch, default_avatar goes through onBitmapFetched, so the fallback gets the
        // same scaling and target view as a real avatar.
        onBitmapFetched(ImageUtils.getBitmap(R.drawable.default_avatar));
    }
}
