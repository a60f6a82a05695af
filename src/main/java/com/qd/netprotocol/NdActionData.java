package com.qd.netprotocol;

/**
 * The reply to a readuserdo action: status 1 is success, message is shown to the user.
 */
public class NdActionData {
    /**
     * 1 means success. Any other value is a failure, and message explains it.
     */
    public int actionNewStatus;
    public String message;
    public String actionNewCountString;
    /**
     * Null unless the action was a sign action.
     */
    public SignInfo mSignInfo;

    /** The sign-in streak a sign action reports. */
    public static class SignInfo {
        public int signDays;
    }
}
