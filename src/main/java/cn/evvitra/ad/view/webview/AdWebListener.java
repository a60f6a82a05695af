package cn.evvitra.ad.view.webview;

/**
 * 网页广告点击事件
 */
public interface AdWebListener {

    /**
     * Called once per click, after the click tracking is submitted and the target has been opened
     * or logged as failed.
     */
    void onWebClicked();
}
