// Stand-in for the backend's chat rooms, messages, pictures and the chat socket (one JSON line a frame).
package stubs.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The data set: three rooms (two books' rooms and a public hall) with their messages, two chat
 * users, the comment forms of the books, the uploaded pictures, reports and the room sign-ins.
 * The socket relays a message said in a room to every connection that joined the room.
 */
public final class ChatArea implements BackendServer.Area {
    static final int NOT_ALLOWED = 10003;
    static final int NOT_FOUND = 10004;

    private static final class Room {
        final String roomId, roomName, bookId, commentTitle;
        final int roomType, regulars;
        final List<JsonObject> messages = new ArrayList<>();

        Room(String roomId, String roomName, String bookId, int roomType, int regulars, String commentTitle) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.bookId = bookId;
            this.roomType = roomType;
            this.regulars = regulars;
            this.commentTitle = commentTitle;
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, String> userNames = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<Socket, String> joined = new HashMap<>();
    private final Map<Socket, PrintWriter> writers = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final Set<String> roomSignIns = new HashSet<>();
    private BackendServer server;
    private CoreArea core;
    private ServerSocket socket;
    private int nextId;

    @Override
    public void register(BackendServer backend) {
        server = backend;
        core = backend.area(CoreArea.class);
        userNames.put("90", "老K");
        userNames.put("91", "小鱼");
        pictures.put("avatar_90.png", png(40, 40, 0x3F51B5));
        pictures.put("p1_k1.png", png(200, 100, 0xFF9800));
        rooms.put("r1", new Room("r1", "三体", "b1", 0, 5, "书友评论(12)"));
        rooms.put("r2", new Room("r2", "活着", "b2", 0, 2, "精彩书评"));
        rooms.put("r3", new Room("r3", "书友大厅", "lobby", 1, 10, null));
        say(rooms.get("r1"), "90", "有人看到黑暗森林了吗？", 0, null, null);
        say(rooms.get("r1"), "91", null, 1, "p1_k1.png", null);
        say(rooms.get("r1"), "90", "面壁者罗辑！", 0, null, null);
        backend.route("chat/socket", (query, body) -> {
            JsonObject reply = ok(null);
            reply.addProperty("host", "127.0.0.1");
            reply.addProperty("port", socket.getLocalPort());
            return reply.toString();
        });
        backend.route("chat/rooms", (query, body) -> rooms());
        backend.route("chat/room", (query, body) -> room(query.get("bookid")));
        backend.route("chat/messages", (query, body) -> messages(query));
        backend.route("chat/remove", (query, body) -> remove(query));
        backend.route("chat/report", (query, body) -> report(query));
        backend.route("chat/sign", (query, body) -> sign(query));
        backend.route("chat/members", (query, body) -> members(query.get("roomid")));
        backend.route("chat/user", (query, body) -> user(query.get("userid")));
        backend.route("chat/comment", (query, body) -> comment(query.get("bookid")));
        backend.routeBytes("chat/picture", this::picture);
        try {
            socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        daemon(this::accept);
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "chat-socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                daemon(() -> serve(connection));
            } catch (Exception e) {
                return;
            }
        }
    }

    private void serve(Socket connection) {
        try {
            synchronized (this) {
                writers.put(connection, new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8), true));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                frame(connection, JsonParser.parseString(line).getAsJsonObject());
            }
        } catch (Exception e) {
            // the connection closed
        }
        synchronized (this) {
            joined.remove(connection);
            writers.remove(connection);
        }
    }

    private synchronized void frame(Socket connection, JsonObject frame) {
        Room room = rooms.get(text(frame, "roomId"));
        String command = text(frame, "cmd");
        if (room == null) {
            return;
        }
        if ("join".equals(command)) {
            joined.put(connection, room.roomId);
            return;
        }
        String userId = core.userOf(text(frame, "sessionid"));
        if (!"say".equals(command) || userId == null) {
            return;
        }
        String picture = null;
        if (frame.get("messageMode").getAsInt() == 1) {
            picture = text(frame, "pictureId") + "_" + text(frame, "pictureKey") + "." + text(frame, "pictureType");
            if (!pictures.containsKey(picture)) {
                return;
            }
        }
        JsonObject message = say(room, userId, text(frame, "message"), frame.get("messageMode").getAsInt(), picture, text(frame, "sendTag"));
        JsonObject relayed = message.deepCopy();
        relayed.addProperty("cmd", "message");
        for (Map.Entry<Socket, String> member : joined.entrySet()) {
            if (member.getValue().equals(room.roomId)) {
                writers.get(member.getKey()).println(relayed);
            }
        }
    }

    private JsonObject say(Room room, String userId, String text, int mode, String picture, String sendTag) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", "m" + (++nextId));
        message.addProperty("roomId", room.roomId);
        message.addProperty("userId", userId);
        message.addProperty("userName", nameOf(userId));
        message.addProperty("avatarUrl", server.url() + "chat/picture/avatar_" + userId + ".png");
        message.addProperty("message", text);
        message.addProperty("messageMode", mode);
        if (picture != null) {
            message.addProperty("pictureUrl", server.url() + "chat/picture/" + picture);
            BufferedImage image = read(pictures.get(picture));
            message.addProperty("extInfo", image.getWidth() + "*" + image.getHeight());
        }
        message.addProperty("sendTag", sendTag);
        room.messages.add(message);
        return message;
    }

    private String nameOf(String userId) {
        return userNames.containsKey(userId) ? userNames.get(userId) : CoreArea.nameOf(userId);
    }

    private synchronized int userCount(Room room) {
        int count = room.regulars;
        for (String roomId : joined.values()) {
            count += roomId.equals(room.roomId) ? 1 : 0;
        }
        return count;
    }

    private synchronized String rooms() {
        JsonObject reply = ok(null);
        JsonArray list = new JsonArray();
        for (Room room : rooms.values()) {
            list.add(describe(room));
        }
        reply.add("rooms", list);
        return reply.toString();
    }

    private JsonObject describe(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", room.roomId);
        json.addProperty("roomName", room.roomName);
        json.addProperty("bookId", room.bookId);
        json.addProperty("roomType", room.roomType);
        json.addProperty("userCount", userCount(room));
        return json;
    }

    private synchronized String room(String bookId) {
        for (Room room : rooms.values()) {
            if (room.bookId.equals(bookId)) {
                JsonObject reply = describe(room);
                reply.addProperty("resultState", CoreArea.OK);
                return reply.toString();
            }
        }
        return failed(NOT_FOUND, "这本书还没有聊天室");
    }

    /** Page 1 is the latest pageSize messages, page 2 the ones before, each page oldest first. */
    private synchronized String messages(Map<String, String> query) {
        Room room = rooms.get(query.get("roomid"));
        if (room == null) {
            return failed(NOT_FOUND, "聊天室不存在");
        }
        int pageIndex = Integer.parseInt(query.get("pageindex"));
        int pageSize = Integer.parseInt(query.get("pagesize"));
        int end = Math.max(0, room.messages.size() - (pageIndex - 1) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject message : room.messages.subList(Math.max(0, end - pageSize), end)) {
            page.add(message);
        }
        JsonObject reply = ok(null);
        reply.addProperty("total", room.messages.size());
        reply.add("messages", page);
        return reply.toString();
    }

    private synchronized String remove(Map<String, String> query) {
        Room room = rooms.get(query.get("roomid"));
        String userId = core.userOf(query.get("sessionid"));
        for (JsonObject message : room == null ? new ArrayList<JsonObject>() : room.messages) {
            if (text(message, "msgId").equals(query.get("msgid"))) {
                if (!text(message, "userId").equals(userId)) {
                    return failed(NOT_ALLOWED, "只能删除自己的消息");
                }
                room.messages.remove(message);
                return ok("消息已删除").toString();
            }
        }
        return failed(NOT_FOUND, "消息不存在");
    }

    private synchronized String report(Map<String, String> query) {
        reports.add(query.get("msgid") + ":" + query.get("reason"));
        return ok("举报已提交，谢谢").toString();
    }

    private synchronized String sign(Map<String, String> query) {
        String userId = core.userOf(query.get("sessionid"));
        if (userId == null) {
            return failed(CoreArea.NO_SESSION, "请先登录");
        }
        if (!roomSignIns.add(query.get("roomid") + ":" + userId + ":" + core.today)) {
            return failed(NOT_ALLOWED, "今天已经在本聊天室签到过了");
        }
        return ok("签到成功").toString();
    }

    private synchronized String members(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return failed(NOT_FOUND, "聊天室不存在");
        }
        JsonObject reply = describe(room);
        reply.addProperty("resultState", CoreArea.OK);
        Set<String> seen = new HashSet<>();
        JsonArray members = new JsonArray();
        for (JsonObject message : room.messages) {
            if (seen.add(text(message, "userId"))) {
                JsonObject member = new JsonObject();
                member.addProperty("userId", text(message, "userId"));
                member.addProperty("userName", text(message, "userName"));
                members.add(member);
            }
        }
        reply.add("members", members);
        return reply.toString();
    }

    private synchronized String user(String userId) {
        int count = 0;
        for (Room room : rooms.values()) {
            for (JsonObject message : room.messages) {
                count += text(message, "userId").equals(userId) ? 1 : 0;
            }
        }
        if (count == 0 && !userNames.containsKey(userId)) {
            return failed(NOT_FOUND, "用户不存在");
        }
        JsonObject reply = ok(null);
        reply.addProperty("userId", userId);
        reply.addProperty("userName", nameOf(userId));
        reply.addProperty("messageCount", count);
        return reply.toString();
    }

    /** A book room's comment form: a style form whose title names the comment area. */
    private synchronized String comment(String bookId) {
        for (Room room : rooms.values()) {
            if (room.bookId.equals(bookId) && room.commentTitle != null) {
                JsonObject reply = ok(null);
                reply.addProperty("title", room.commentTitle);
                reply.add("formList", new JsonArray());
                return reply.toString();
            }
        }
        return failed(NOT_FOUND, "没有评论区");
    }

    /** GET chat/picture/NAME serves a picture; POST chat/picture/upload stores one. */
    private synchronized byte[] picture(String path, byte[] body) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!"upload".equals(name)) {
            return pictures.get(name);
        }
        JsonObject reply;
        if (read(body) == null) {
            reply = result(NOT_ALLOWED, "不是图片");
        } else {
            String type = body[0] == (byte) 0x89 ? "png" : "jpg";
            name = "p" + (++nextId) + "_" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "." + type;
            pictures.put(name, body);
            reply = ok(null);
            reply.addProperty("url", server.url() + "chat/picture/" + name);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static BufferedImage read(byte[] picture) {
        try {
            return ImageIO.read(new ByteArrayInputStream(picture));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static JsonObject ok(String message) {
        return result(CoreArea.OK, message);
    }

    private static String failed(int state, String message) {
        return result(state, message).toString();
    }

    private static JsonObject result(int state, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultState", state);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    @Override
    public synchronized void stop() {
        try {
            socket.close();
            for (Socket connection : writers.keySet()) {
                connection.close();
            }
        } catch (Exception e) {
            // already closed
        }
    }

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized int messageCount(String roomId) {
        return rooms.get(roomId).messages.size();
    }
}
