package com.qd.smreader.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qd.smreader.chat.data.ChatMessageData;

/**
 * Sends each message it is handed (msg.obj) through SendChatMessageTask.
 */
final class MessageSendHandler extends Handler {
    final ChatRoomActivity activity;

    MessageSendHandler(ChatRoomActivity chatRoomActivity) {
        // Bound to the main looper, so execute() is always called on the main thread, as AsyncTask
        // requires.
        super(Looper.getMainLooper());
        this.activity = chatRoomActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        new SendChatMessageTask(this, (ChatMessageData) msg.obj).execute();
    }
}
