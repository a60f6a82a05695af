package cn.evvitra.ad.core;

/**
 * Display texts paired by name with the ErrorCode values. not_initialized has no code.
 * WIDGET_NOT_IN_VISIBILITY_STATE uses the same name as its code, without the MSG prefix.
 */
public class ErrorMessage {
    public final static String not_initialized = "SDK未初始化";
    public final static String ERROR_MSG_NON_NETWORK = "网络异常";
    public final static String ERROR_MSG_NON_AD = "暂无广告";
    public final static String ERROR_MSG_RESOURCE_NOT_READY = "资源未加载";
    public final static String ERROR_MSG_SHOW_INTERVAL_LIMITED = "频繁展示";
    public final static String WIDGET_NOT_IN_VISIBILITY_STATE = "视图不可见";
    public final static String ERROR_MSG_NON_SUPPORT_AD = "SDK暂不支持此类型广告";
    public final static String ERROR_MSG_REQUEST_AD = "获取广告数据异常";
    public final static String ERROR_MSG_VIDEO_CACHE_REQUEST = "视频类广告请求缓存异常";
    public final static String ERROR_MSG_VIDEO_CACHE_WRITE = "视频类广告写入缓存异常";
    public final static String ERROR_MSG_VIDEO_PLAY = "视频类广告播放异常";
    public final static String ERROR_MSG_AD_ID= "广告位ID无效";
    public final static String ERROR_MSG_AD_NON_CONTAINER= "广告未添加布局容器";
    public final static String ERROR_MSG_AD_NON_TARGET= "广告未添加目标跳转页面类";

}
