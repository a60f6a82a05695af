/*
 * Sends one chat message over the socket off the main thread, then marks it failed in the activity
 * if the send returns false. For a picture message, the id, key and file type come from the
 * picture URL. Other messages, or a picture with an empty URL, send empty strings for all three.
 */
package com.qd.smreader.chat;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.chat.socket.ChatSocketClient;
import com.qd.smreader.util.CoverImageLoader;

final class SendChatMessageTask extends AsyncTask<Object, Object, Object> {

    final MessageSendHandler sender;
    final ChatMessageData message;

    SendChatMessageTask(MessageSendHandler handler, ChatMessageData chatMessageData) {
        this.sender = handler;
        this.message = chatMessageData;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String pictureId = "";
        String pictureKey = "";
        String pictureType = "";
        String[] pictureInfo;
        // message mode 1 carries a picture
        if (this.message.getMessageMode() == ChatMessageData.MODE_PICTURE) {
            String pictureUrl = this.message.getPictureUrl();
            if (!TextUtils.isEmpty(pictureUrl)) {
                pictureInfo = CoverImageLoader.parsePictureUrl(pictureUrl);
                // Index 0 of the parsed URL is used as the picture id and index 1 as the key.
                pictureId = pictureInfo[0];
                pictureKey = pictureInfo[1];
                // The type is the text after the last dot, so a URL ending in .jpg gives jpg. With
                // no dot, lastIndexOf returns -1 and the whole URL is used.
                pictureType = pictureUrl.substring(pictureUrl.lastIndexOf(".") + 1);
            }
        }
        // Room id and room type are read from the activity when the task runs, not when it was
        // created.
        return ChatSocketClient.getInstance().sendMessage(this.sender.activity.roomId, this.sender.activity.roomType, this.message.getMessage(),
                this.message.getSendTag(), this.message.getMessageMode(), pictureId, pictureType, pictureKey);
    }

    @Override
    protected final void onPostExecute(Object object) {
        // On failure only, the send state for this tag is set to SEND_FAILED. Success leaves the state
        // unchanged here.
        if (!(Boolean) object) {
            this.sender.activity.updateSendState(this.sender.activity.roomId, this.message.getSendTag(), ChatMessageData.SEND_FAILED);
        }
    }
}
