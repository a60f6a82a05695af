// Stand-in for the backend's session, personal style, sign-in and reward endpoints.
package stubs.server.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Besides the users there from the start, users come into being on their device's first session;
 * the data set is the users, their sessions, the days each signed in on and the rewards each declined.
 */
public final class CoreArea implements BackendServer.Area {
    static final int OK = 10000;
    static final int NO_SESSION = 10001;
    /** The users there from the start (chat, comment and community users): id to name. */
    static final Map<String, String> USERS = new HashMap<>();

    static {
        for (String[] user : new String[][] {{"90", "老K"}, {"91", "小鱼"}, {"1001", "书友甲"}, {"1002", "书友乙"}, {"59", "管理员"}, {"7", "鲜花达人"}}) {
            USERS.put(user[0], user[1]);
        }
    }

    private final Map<String, String> userByDevice = new HashMap<>();
    private final Map<String, String> userBySession = new HashMap<>();
    /** The name each account's session was opened with. */
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, TreeSet<LocalDate>> signInDays = new HashMap<>();
    private final Map<String, Integer> declinedRewards = new HashMap<>();
    /** The day the server takes as today. */
    public LocalDate today = LocalDate.now();

    @Override
    public void register(BackendServer server) {
        server.route("session", (query, body) -> session(query.get("device")));
        server.route("style", (query, body) -> style(query.get("sessionid")));
        server.route("sign", (query, body) -> sign(query.get("sessionid")));
        server.route("reward/decline", (query, body) -> declineReward(query.get("sessionid")));
    }

    private synchronized String session(String device) {
        if (device == null || device.isEmpty()) {
            return BackendServer.result(NO_SESSION, "no device").toString();
        }
        String userId = userByDevice.computeIfAbsent(device, d -> "u" + (userByDevice.size() + 1));
        String sessionId = "s" + (userBySession.size() + 1) + "-" + userId;
        userBySession.put(sessionId, userId);
        JsonObject reply = BackendServer.result(OK, null);
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("userId", userId);
        reply.addProperty("userName", nameOf(userId));
        return reply.toString();
    }

    private synchronized String style(String sessionId) {
        if (!userBySession.containsKey(sessionId)) {
            return BackendServer.result(NO_SESSION, "no session").toString();
        }
        JsonObject reply = BackendServer.result(OK, null);
        reply.addProperty("SignNdactionUrl", "ndaction:signin(sign)");
        return reply.toString();
    }

    /** Records today's sign-in; a second one the same day is refused. */
    private synchronized String sign(String sessionId) {
        String userId = userBySession.get(sessionId);
        if (userId == null) {
            return BackendServer.result(NO_SESSION, "no session").toString();
        }
        TreeSet<LocalDate> days = signInDays.computeIfAbsent(userId, u -> new TreeSet<>());
        JsonObject reply = BackendServer.result(OK, null);
        if (!days.add(today)) {
            reply.addProperty("actionNewStatus", 0);
            reply.addProperty("message", "今天已经签到过了");
        } else {
            int streak = 0;
            for (LocalDate day = today; days.contains(day); day = day.minusDays(1)) {
                streak++;
            }
            reply.addProperty("actionNewStatus", 1);
            reply.addProperty("message", "签到成功，已连续签到" + streak + "天");
            reply.addProperty("actionNewCountString", String.valueOf(streak));
            JsonObject info = new JsonObject();
            info.addProperty("signDays", streak);
            reply.add("mSignInfo", info);
        }
        return reply.toString();
    }

    private synchronized String declineReward(String sessionId) {
        String userId = userBySession.get(sessionId);
        if (userId == null) {
            return BackendServer.result(NO_SESSION, "no session").toString();
        }
        declinedRewards.merge(userId, 1, Integer::sum);
        return BackendServer.result(OK, null).toString();
    }


    public synchronized int sessionCount() {
        return userBySession.size();
    }

    public synchronized TreeSet<LocalDate> signInDays(String userId) {
        return new TreeSet<>(signInDays.getOrDefault(userId, new TreeSet<>()));
    }

    public synchronized int declinedRewards(String userId) {
        return declinedRewards.getOrDefault(userId, 0);
    }

    public synchronized String nameOf(String userId) {
        return USERS.containsKey(userId) ? USERS.get(userId) : names.getOrDefault(userId, "读者" + userId.substring(1));
    }

    /** Whether the user is in the data set: there from the start or with a session. */
    public synchronized boolean knows(String userId) {
        return USERS.containsKey(userId) || userBySession.containsValue(userId);
    }

    /** Opens a session for a user (an account sign-in); the reply the app stores. */
    public synchronized JsonObject openSession(String userId, String userName) {
        String sessionId = "s" + (userBySession.size() + 1) + "-" + userId;
        userBySession.put(sessionId, userId);
        names.put(userId, userName);
        JsonObject reply = BackendServer.result(OK, null);
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("userId", userId);
        reply.addProperty("userName", userName);
        return reply;
    }

    /** The user of a session, or null. */
    public synchronized String userOf(String sessionId) {
        return userBySession.get(sessionId);
    }
}
