package cn.evvitra.ad.core;

/**
 * 错误代码
 */
public class ErrorCode {
    /**
     * Codes run from 0 to 12 with no gaps. ErrorMessage holds a matching text for each code under
     * a similar name.
     */
    public final static int ERROR_NON_NETWORK = 0;
    public final static int ERROR_NON_AD = 1;
    public final static int RESOURCE_NOT_READY = 2;
    public final static int ERROR_SHOW_INTERVAL_LIMITED = 3;
    public final static int WIDGET_NOT_IN_VISIBILITY_STATE = 4;
    public final static int ERROR_NON_SUPPORT_AD = 5;
    public final static int ERROR_REQUEST_AD = 6;
    public final static int ERROR_VIDEO_CACHE_REQUEST = 7;
    public final static int ERROR_VIDEO_CACHE_WRITE = 8;
    public final static int ERROR_VIDEO_PLAY = 9;

    public final static int ERROR_AD_ID = 10;
    public final static int ERROR_AD_NON_CONTAINER= 11;
    public final static int ERROR_AD_NON_TARGET= 12;

}
