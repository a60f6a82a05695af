package cn.evvitra.ad.view.imageview;

/**
 * 图片广告事件
 */
public interface AdImgListener {

    void onSwitchImg();

    /**
     * These callbacks carry no arguments; the listener must know its own ad.
     */
    void onImgClicked();

    void onImgShowFailed();
}
