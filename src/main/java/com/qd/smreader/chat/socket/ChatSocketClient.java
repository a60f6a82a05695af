package com.qd.smreader.chat.socket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qd.netprotocol.NdDataHelper;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.LogUtils;

/**
 * The chat protocol over ChatSocketManager: joins a room, sends messages, and hands the room's
 * messages to the listener on the main thread.
 */
public final class ChatSocketClient implements ChatSocketManager.OnFrameListener {
    public interface OnMessageListener {
        void onMessageReceived(ChatMessageData message);
    }

    /**
     * Created lazily; the constructor registers with the manager, so a second instance would get
     * every frame twice.
     */
    private static ChatSocketClient instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it may be set from any thread; it is read when the posted runnable runs, so
     * whichever listener is current then gets the message.
     */
    private volatile OnMessageListener listener;

    private ChatSocketClient() {
        ChatSocketManager.getInstance().addListener(this);
    }

    public static synchronized ChatSocketClient getInstance() {
        if (instance == null) {
            instance = new ChatSocketClient();
        }
        return instance;
    }

    public void setOnMessageListener(OnMessageListener messageListener) {
        listener = messageListener;
    }

    /** Joins the room, opening the socket first; blocking. */
    public boolean joinRoom(String roomId) {
        JsonObject frame = frame("join", roomId);
        // The socket is opened first; if that fails, no frame is written and the result is false.
        return ChatSocketManager.getInstance().open() && ChatSocketManager.getInstance().send(frame.toString());
    }

    /** Sends a text (mode 0) or picture (mode 1) message; blocking. */
    public boolean sendMessage(String roomId, int roomType, String text, String sendTag, int mode, String pictureId, String pictureType, String pictureKey) {
        JsonObject frame = frame("say", roomId);
        frame.addProperty("roomType", roomType);
        frame.addProperty("message", text);
        frame.addProperty("sendTag", sendTag);
        frame.addProperty("messageMode", mode);
        frame.addProperty("pictureId", pictureId);
        frame.addProperty("pictureType", pictureType);
        // Null arguments are written as JSON null, which is how text messages leave the picture
        // fields empty.
        frame.addProperty("pictureKey", pictureKey);
        return ChatSocketManager.getInstance().open() && ChatSocketManager.getInstance().send(frame.toString());
    }

    private static JsonObject frame(String command, String roomId) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", command);
        frame.addProperty("roomId", roomId);
        // Every frame carries the session id current at the time it is built.
        frame.addProperty("sessionid", ZoneDataHelper.getSessionId());
        return frame;
    }

    @Override
    public void onFrame(String frame) {
        try {
            JsonObject json = JsonParser.parseString(frame).getAsJsonObject();
            // Frames with other commands are ignored; a frame without "cmd" throws and is logged
            // below.
            if (!"message".equals(json.get("cmd").getAsString())) {
                return;
            }
            // Parsed on the socket's reading thread, then handed to the main thread.
            final ChatMessageData message = NdDataHelper.gson().fromJson(json, ChatMessageData.class);
            main.post(new Runnable() {
                @Override
                public void run() {
                    OnMessageListener current = listener;
                    if (current != null) {
                        current.onMessageReceived(message);
                    }
                }
            });
        } catch (Exception e) {
            // A bad frame is logged and skipped, and reading goes on with the next line.
            LogUtils.e(e);
        }
    }
}
