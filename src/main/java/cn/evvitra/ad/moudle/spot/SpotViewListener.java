package cn.evvitra.ad.moudle.spot;

/**
 * 插屏广告接口
 */
public interface SpotViewListener {

    /**
     * 广告数据请求成功
     * @param closeBtnPx 关闭按钮的边长（px），广告位于其下方
     */
    void onRequestSuccess(String posId, int w, int h, int closeBtnPx);

    void onShowSuccess(String posId);

    /**
     * RequestListenerUtil also calls this, and skips the call when the listener is null.
     */
    void onShowFailed(String posId, int errorCode, String errorMessage);

    void onSpotClicked(String posId);

    void onSpotClosed(String posId);

    void onSwitchSpot(String posId);
}
