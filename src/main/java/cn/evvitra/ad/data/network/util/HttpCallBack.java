package cn.evvitra.ad.data.network.util;

/**
 * Error codes start at 4097 (0x1001) so they stay apart from HTTP status codes passed to onFail.
 */
public interface HttpCallBack<T> {
    int ERROR_UNKNOWN       = 4097;   //未知错误
    int ERROR_JSON_ANALYSIS = 4098;    //json解析错误
    int ERROR_NET           = 4099;    //网络错误


    /**
     * 请求成功时调用
     *
     * @param data 返回数据的bean
     */
    void onSuccess(T data);


    /**
     * 请求失败时调用
     *
     * @param status 状态码
     * @param msg    报错信息
     */
    void onFail(int status, String msg);


}
