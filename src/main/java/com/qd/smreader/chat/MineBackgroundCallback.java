/*
 * Draws a picture message sent by the current user. The fetched bitmap is masked with the
 * chat_mine_bg nine-patch, using the message's ext info, into holder.minePictureView, which is
 * then invalidated to repaint. A failed fetch leaves the view as it was.
 */
package com.qd.smreader.chat;

import android.graphics.Bitmap;

import com.app.lrlisten.R;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.util.CoverImageLoader;

final class MineBackgroundCallback implements CoverImageLoader.OnBitmapFetchListener {
    final ChatMessageAdapter owner;
    final ChatMessageAdapter.ViewHolder holder;
    final ChatMessageData message;

    MineBackgroundCallback(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder viewHolder, ChatMessageData chatMessageData) {
        this.owner = adapter;
        this.holder = viewHolder;
        this.message = chatMessageData;
    }

    @Override
    public final void onFetchBitmapFailed() {
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        this.holder.minePictureView.setMaskNinePatchAndImageBitmap(R.drawable.chat_mine_bg, bitmap, this.message.getExtInfo());
        this.holder.minePictureView.invalidate();
    }
}
