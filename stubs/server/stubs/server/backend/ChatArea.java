// Stand-in for the backend's chat rooms, messages, pictures and the chat socket (one JSON line a frame).
package stubs.server.backend;

import com.google.gson.Gson;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The data set: two books' rooms and a public hall with their messages (by CoreArea's users), the books'
 * comment forms, the uploaded pictures, reports and room sign-ins. The socket relays a message said
 * in a room to every connection that joined the room.
 */
public final class ChatArea implements BackendServer.Area {
    static final int NOT_ALLOWED = 10003;
    static final int NOT_FOUND = 10004;

    private static final class Room {
        String roomId, roomName, bookId, commentTitle;
        int roomType, userCount;
        transient List<JsonObject> messages = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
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
        pictures.put("avatar_90.png", png(40, 40, 0x3F51B5));
        pictures.put("p1_k1.png", png(200, 100, 0xFF9800));
        room("r1", StyleArea.BOOKS.get("b1"), "b1", 0, 5, "书友评论(12)");
        room("r2", StyleArea.BOOKS.get("b2"), "b2", 0, 2, "精彩书评");
        room("r3", "书友大厅", "lobby", 1, 10, null);
        say(rooms.get("r1"), "90", "有人看到黑暗森林了吗？", 0, null, null);
        say(rooms.get("r1"), "91", null, 1, "p1_k1.png", null);
        say(rooms.get("r1"), "90", "面壁者罗辑！", 0, null, null);
        backend.route("chat/socket", (query, body) -> ok(null, "host", "127.0.0.1", "port", socket.getLocalPort()));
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

    private void room(String roomId, String roomName, String bookId, int roomType, int regulars, String commentTitle) {
        Room room = new Room();
        room.roomId = roomId;
        room.roomName = roomName;
        room.bookId = bookId;
        room.roomType = roomType;
        room.userCount = regulars;
        room.commentTitle = commentTitle;
        rooms.put(roomId, room);
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "chat-socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket connection = socket.accept();
                daemon(() -> serve(connection));
            }
        } catch (Exception e) {
            // the server socket closed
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

    /** "join" a room (anyone may read), or "say" in it (signed-in users only). */
    private synchronized void frame(Socket connection, JsonObject frame) {
        Room room = rooms.get(text(frame, "roomId"));
        String userId = core.userOf(text(frame, "sessionid"));
        if (room != null && "join".equals(text(frame, "cmd"))) {
            joined.put(connection, room.roomId);
        }
        if (room == null || !"say".equals(text(frame, "cmd")) || userId == null) {
            return;
        }
        int mode = frame.get("messageMode").getAsInt();
        String picture = mode == 1 ? text(frame, "pictureId") + "_" + text(frame, "pictureKey") + "." + text(frame, "pictureType") : null;
        if (picture != null && !pictures.containsKey(picture)) {
            return;
        }
        JsonObject relayed = say(room, userId, text(frame, "message"), mode, picture, text(frame, "sendTag")).deepCopy();
        relayed.addProperty("cmd", "message");
        for (Map.Entry<Socket, String> member : joined.entrySet()) {
            if (member.getValue().equals(room.roomId)) {
                writers.get(member.getKey()).println(relayed);
            }
        }
    }

    private JsonObject say(Room room, String userId, String text, int mode, String picture, String sendTag) {
        String name = core.nameOf(userId);
        JsonObject message = json("msgId", "m" + (++nextId), "roomId", room.roomId, "userId", userId, "userName", name,
                "avatarUrl", server.url() + "chat/picture/avatar_" + userId + ".png", "message", text, "messageMode", mode, "sendTag", sendTag);
        if (picture != null) {
            BufferedImage image = read(pictures.get(picture));
            message.addProperty("pictureUrl", server.url() + "chat/picture/" + picture);
            message.addProperty("extInfo", image.getWidth() + "*" + image.getHeight());
        }
        room.messages.add(message);
        return message;
    }

    private synchronized JsonObject describe(Room room) {
        JsonObject json = new Gson().toJsonTree(room).getAsJsonObject();
        for (String roomId : joined.values()) {
            json.addProperty("userCount", json.get("userCount").getAsInt() + (roomId.equals(room.roomId) ? 1 : 0));
        }
        return json;
    }

    private synchronized String rooms() {
        JsonArray list = new JsonArray();
        for (Room room : rooms.values()) {
            list.add(describe(room));
        }
        return ok(null, "rooms", list);
    }

    private synchronized String room(String bookId) {
        for (Room room : rooms.values()) {
            if (room.bookId.equals(bookId)) {
                return merge(describe(room), ok(null));
            }
        }
        return failed(NOT_FOUND, "这本书还没有聊天室");
    }

    /** Page 1 is the latest pageSize messages, page 2 the ones before, each page oldest first. */
    private synchronized String messages(Map<String, String> query) {
        Room room = rooms.get(query.get("roomid"));
        int pageSize = Integer.parseInt(query.get("pagesize"));
        int end = Math.max(0, room.messages.size() - (Integer.parseInt(query.get("pageindex")) - 1) * pageSize);
        JsonArray page = new JsonArray();
        room.messages.subList(Math.max(0, end - pageSize), end).forEach(page::add);
        return ok(null, "total", room.messages.size(), "messages", page);
    }

    /** Only the author may delete a message. */
    private synchronized String remove(Map<String, String> query) {
        for (JsonObject message : rooms.get(query.get("roomid")).messages) {
            if (text(message, "msgId").equals(query.get("msgid"))) {
                if (!text(message, "userId").equals(core.userOf(query.get("sessionid")))) {
                    return failed(NOT_ALLOWED, "只能删除自己的消息");
                }
                rooms.get(query.get("roomid")).messages.remove(message);
                return ok("消息已删除");
            }
        }
        return failed(NOT_FOUND, "消息不存在");
    }

    private synchronized String report(Map<String, String> query) {
        reports.add(query.get("msgid") + ":" + query.get("reason"));
        return ok("举报已提交，谢谢");
    }

    /** One sign-in a day in each room. */
    private synchronized String sign(Map<String, String> query) {
        String userId = core.userOf(query.get("sessionid"));
        if (userId == null) {
            return failed(CoreArea.NO_SESSION, "请先登录");
        }
        if (!roomSignIns.add(query.get("roomid") + ":" + userId + ":" + core.today)) {
            return failed(NOT_ALLOWED, "今天已经在本聊天室签到过了");
        }
        return ok("签到成功");
    }

    private synchronized String members(String roomId) {
        Set<String> seen = new HashSet<>();
        JsonArray members = new JsonArray();
        for (JsonObject message : rooms.get(roomId).messages) {
            if (seen.add(text(message, "userId"))) {
                members.add(json("userId", text(message, "userId"), "userName", text(message, "userName")));
            }
        }
        return merge(describe(rooms.get(roomId)), ok(null, "members", members));
    }

    private synchronized String user(String userId) {
        int count = 0;
        String name = core.knows(userId) ? core.nameOf(userId) : null;
        for (Room room : rooms.values()) {
            for (JsonObject message : room.messages) {
                if (text(message, "userId").equals(userId)) {
                    count++;
                    name = text(message, "userName");
                }
            }
        }
        return name == null ? failed(NOT_FOUND, "用户不存在") : ok(null, "userId", userId, "userName", name, "messageCount", count);
    }

    /** A book room's comment form: a style form whose title names the comment area. */
    private synchronized String comment(String bookId) {
        for (Room room : rooms.values()) {
            if (room.bookId.equals(bookId) && room.commentTitle != null) {
                return ok(null, "title", room.commentTitle, "formList", new JsonArray());
            }
        }
        return failed(NOT_FOUND, "没有评论区");
    }

    /** GET chat/picture/NAME serves a picture; POST chat/picture/upload stores one as "id_key.type". */
    private synchronized byte[] picture(String path, byte[] body) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!"upload".equals(name)) {
            return pictures.get(name);
        }
        String reply = failed(NOT_ALLOWED, "不是图片");
        if (read(body) != null) {
            name = "p" + (++nextId) + "_" + Integer.toHexString(Arrays.hashCode(body)) + (body[0] == (byte) 0x89 ? ".png" : ".jpg");
            pictures.put(name, body);
            reply = ok(null, "url", server.url() + "chat/picture/" + name);
        }
        return reply.getBytes(StandardCharsets.UTF_8);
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

    /** An object from name, value pairs. */
    private static JsonObject json(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    private static String merge(JsonObject into, String reply) {
        JsonParser.parseString(reply).getAsJsonObject().entrySet().forEach(entry -> into.add(entry.getKey(), entry.getValue()));
        return into.toString();
    }

    private static String ok(String message, Object... pairs) {
        JsonObject reply = json(pairs);
        reply.addProperty("resultState", CoreArea.OK);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply.toString();
    }

    private static String failed(int state, String message) {
        return json("resultState", state, "message", message).toString();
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

    public synchronized boolean joined(String roomId) {
        return joined.containsValue(roomId);
    }

    public synchronized int messageCount(String roomId) {
        return rooms.get(roomId).messages.size();
    }
}
