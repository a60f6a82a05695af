package com.qd.smreader.chat;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.qd.netprotocol.NdDataHelper;
import com.qd.smreader.chat.data.BookRoomData;

/**
 * Fetches the room of the activity's book; the room, or the failure's message, goes to the callback.
 */
final class LoadRoomTask extends AsyncTask<Void, Void, JsonObject> {
    final RoomLoadCallback callback;

    LoadRoomTask(RoomLoadCallback roomLoadCallback) {
        this.callback = roomLoadCallback;
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        // Runs on the background thread because fetch blocks.
        return ChatRequest.fetch("chat/room?bookid=" + Uri.encode(callback.activity.bookId));
    }

    @Override
    protected void onPostExecute(JsonObject reply) {
        // On failure, roomData is left as it was.
        if (!ChatRequest.isDone(reply)) {
            callback.onFailure(ChatRequest.message(reply));
            return;
        }
        BookRoomData room = NdDataHelper.gson().fromJson(reply, BookRoomData.class);
        // roomData is set before the callback runs, so the callback can read it from the activity.
        callback.activity.roomData = room;
        callback.onSuccess(room);
    }
}
