package cn.evvitra.ad.moudle.base;

/**
 * 广告数据请求接口
 */
public interface BaseViewRequestListener {

    /**
     * 广告数据请求成功
     * @param posId 广告位ID
     * @param w 广告宽
     * @param h 广告高
     */
    void onRequestSuccess(String posId, int w, int h);

    /**
     * 广告加载/展现失败
     * @param posId 广告位ID
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onShowFailed(String posId, int errorCode, String errorMessage);
}
