package cn.evvitra.ad.view.video;

/**
 * 视频广告事件
 */
public interface AdVideoListener {

    void onAdPlayStart();

    /**
     * The only callback with details: an error code and a message.
     */
    void onAdPlayFailed(int error, String message);

    void onAdPlayCompleted();

    void onAdVideoClick();

    void onAdVideoClosed();
}
