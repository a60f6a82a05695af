package cn.evvitra.ad.utils;

import cn.evvitra.ad.moudle.base.BaseViewRequestListener;
import cn.evvitra.ad.moudle.spot.SpotViewListener;

/**
 * 请求失败回调
 */
public class RequestListenerUtil {

    /**
     * Two overloads because the listener types are unrelated. A literal null listener must be cast
     * to pick one.
     */
    public static void setRequestListenerError(String posId, int code, String msg, BaseViewRequestListener listener) {
        if (listener != null) {
            listener.onShowFailed(posId, code, msg);
        }
    }

    public static void setRequestListenerError(String posId, int code, String msg, SpotViewListener listener) {
        if (listener != null) {
            listener.onShowFailed(posId, code, msg);
        }
    }
}
