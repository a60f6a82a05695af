package com.qd.smreader.zone.session;

/**
 * The signed-in user's session, once SessionLoader has loaded it.
 */
public final class ZoneDataHelper {
    private static volatile String sessionId;
    private static volatile String userId;
    private static volatile String userName;

    private ZoneDataHelper() {
    }

    public static boolean isLoaded() {
        return sessionId != null;
    }

    public static void setSession(String newSessionId, String newUserId, String newUserName) {
        userId = newUserId;
        userName = newUserName;
        // Written last: isLoaded reads only sessionId, so a thread that sees it set through the
        // volatile write also sees the user id and name.
        sessionId = newSessionId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserName() {
        return userName;
    }
}
