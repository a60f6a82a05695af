// Stand-in for the backend's account endpoints: sign-in by account or third party, password, phone and invite number.
package stubs.server.backend;


import java.util.HashMap;
import java.util.Map;

/**
 * The data set is the accounts (name, password, user), the third-party bindings, and the phone
 * and invite numbers users gave. Sessions are opened through CoreArea so the other endpoints
 * know them.
 */
public final class AccountArea implements BackendServer.Area {
    static final int REFUSED = 10002;

    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> userByThirdParty = new HashMap<>();
    private final Map<String, String> phoneByUser = new HashMap<>();
    private final Map<String, String> inviteByUser = new HashMap<>();
    private CoreArea core;

    public AccountArea() {
        accounts.put("reader", new String[] { "secret1", "u100", "书友100" });
    }

    @Override
    public void register(BackendServer server) {
        core = server.area(CoreArea.class);
        server.route("account/login", (query, body) -> login(query.get("account"), query.get("password")));
        server.route("account/third", (query, body) -> third(query.get("platform"), query.get("openid"), query.get("token")));
        server.route("account/password", (query, body) -> password(core.userOf(query.get("sessionid")), query.get("old"), query.get("new")));
        server.route("account/phone", (query, body) -> phone(core.userOf(query.get("sessionid")), query.get("number")));
        server.route("account/invite", (query, body) -> invite(core.userOf(query.get("sessionid")), query.get("number")));
    }

    private synchronized String login(String name, String password) {
        String[] account = accounts.get(name);
        if (account == null || !account[0].equals(password)) {
            return refused("账号或密码错误");
        }
        return core.openSession(account[1], account[2]).toString();
    }

    /** A third-party sign-in binds the platform's user (openid, else the token) to a user of its own. */
    private synchronized String third(String platform, String openId, String token) {
        if (platform == null || token == null || token.isEmpty()) {
            return refused("授权无效");
        }
        String key = platform + ":" + (openId == null || openId.isEmpty() ? token : openId);
        String userId = userByThirdParty.computeIfAbsent(key, k -> "t" + (userByThirdParty.size() + 1));
        return core.openSession(userId, platform + "用户" + userId.substring(1)).toString();
    }

    private synchronized String password(String userId, String oldPassword, String newPassword) {
        for (String[] account : accounts.values()) {
            if (account[1].equals(userId)) {
                if (!account[0].equals(oldPassword)) {
                    return refused("原密码错误");
                }
                if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 12) {
                    return refused("新密码需6到12位");
                }
                account[0] = newPassword;
                return ok("密码已修改");
            }
        }
        return refused("请先登录账号");
    }

    private synchronized String phone(String userId, String number) {
        if (userId == null) {
            return refused("no session");
        }
        if (number == null || !number.matches("1\\d{10}")) {
            return refused("手机号码不正确");
        }
        phoneByUser.put(userId, number);
        return ok("手机号码已绑定");
    }

    private synchronized String invite(String userId, String number) {
        if (userId == null) {
            return refused("no session");
        }
        if (inviteByUser.containsKey(userId)) {
            return refused("已经填写过邀请码");
        }
        inviteByUser.put(userId, number);
        return ok("邀请码已提交");
    }

    private static String ok(String message) {
        return BackendServer.result(CoreArea.OK, message).toString();
    }

    private static String refused(String message) {
        return BackendServer.result(REFUSED, message).toString();
    }

    public synchronized String password(String account) {
        return accounts.get(account)[0];
    }

    public synchronized String phoneOf(String userId) {
        return phoneByUser.get(userId);
    }

    public synchronized String inviteOf(String userId) {
        return inviteByUser.get(userId);
    }
}
