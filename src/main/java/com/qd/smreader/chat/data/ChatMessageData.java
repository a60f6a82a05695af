package com.qd.smreader.chat.data;

/**
 * One chat message, as the backend and the chat socket send it (Gson field names).
 */
public class ChatMessageData {
    /**
     * Values of messageMode.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_PICTURE = 1;
    /**
     * Values of sendState.
     */
    public static final int SEND_FAILED = 0;
    public static final int SENDING = 1;
    public static final int SENT = 2;

    public String msgId;
    public String roomId;
    public String userId;
    public String userName;
    public String avatarUrl;
    public String message;
    public int messageMode;
    public String pictureUrl;
    /** The picture's size as "width*height". */
    public String extInfo;
    /** Set by the sender to match the server's echo with its own message. */
    public String sendTag;
    /**
     * Defaults to SENT because the class has a no-arg constructor, so a message parsed by Gson
     * without a state counts as sent.
     */
    public int sendState = SENT;

    public String getExtInfo() {
        return extInfo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getMessageMode() {
        return messageMode;
    }

    public String getMessage() {
        return message;
    }

    public String getSendTag() {
        return sendTag;
    }
}
