package com.qd.smreader.chat;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.JsonObject;

/**
 * Asks the backend to delete the activity's selected message; its answer goes to the callback.
 */
final class RemoveMessageTask extends AsyncTask<Void, Void, JsonObject> {
    final MessageRemoveCallback callback;

    RemoveMessageTask(MessageRemoveCallback messageRemoveCallback) {
        this.callback = messageRemoveCallback;
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        // roomId and selectedMessage are read when the task runs, not when it is made, so
        // selectedMessage must be set before execute().
        return ChatRequest.fetch("chat/remove?roomid=" + Uri.encode(callback.activity.roomId) + "&msgid="
                + Uri.encode(callback.activity.selectedMessage.msgId));
    }

    @Override
    protected void onPostExecute(JsonObject reply) {
        // Both outcomes pass the backend's message text on.
        if (ChatRequest.isDone(reply)) {
            callback.onSuccess(ChatRequest.message(reply));
        } else {
            callback.onFailure(ChatRequest.message(reply));
        }
    }
}
