/*
 * Draws a picture message from another user. The fetched bitmap is masked with the chat_other_bg
 * nine-patch, using the message's ext info, into holder.otherPictureView, and invalidate forces a
 * repaint. On a failed fetch nothing is drawn and the view keeps its content.
 */
package com.qd.smreader.chat;

import android.graphics.Bitmap;

import com.app.lrlisten.R;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.util.CoverImageLoader;

final class OtherBackgroundCallback implements CoverImageLoader.OnBitmapFetchListener {
    final ChatMessageAdapter owner;
    final ChatMessageAdapter.ViewHolder holder;
    final ChatMessageData message;

    OtherBackgroundCallback(ChatMessageAdapter adapter, ChatMessageAdapter.ViewHolder viewHolder, ChatMessageData chatMessageData) {
        this.owner = adapter;
        this.holder = viewHolder;
        this.message = chatMessageData;
    }

    @Override
    public final void onFetchBitmapFailed() {
    }

    @Override
    public final void onBitmapFetched(Bitmap bitmap) {
        this.holder.otherPictureView.setMaskNinePatchAndImageBitmap(R.drawable.chat_other_bg, bitmap, this.message.getExtInfo());
        this.holder.otherPictureView.invalidate();
    }
}
