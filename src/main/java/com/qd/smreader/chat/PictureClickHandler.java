package com.qd.smreader.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.util.CoverImageLoader;

/**
 * Fetches the tapped picture message's picture (msg.obj) for the activity's picture viewer.
 */
final class PictureClickHandler extends Handler {
    final ChatRoomActivity activity;

    PictureClickHandler(ChatRoomActivity chatRoomActivity) {
        // Bound to the main looper, so the fetch always starts from the main thread.
        super(Looper.getMainLooper());
        this.activity = chatRoomActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatMessageData message = (ChatMessageData) msg.obj;
        // The message travels with the callback so the bitmap can be tied back to it.
        CoverImageLoader.fetchBitmap(message.getPictureUrl(), new PictureBitmapCallback(this, message));
    }
}
