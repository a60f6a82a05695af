package com.qd.smreader.chat.data;

/**
 * A chat room: a book's room (type 0) or a public one (type 1).
 */
public class BookRoomData {
    /**
     * The field names match the backend's JSON keys; Gson fills them.
     */
    public String roomId;
    public String roomName;
    public int userCount;
    public String bookId;
    public int roomType;
}
