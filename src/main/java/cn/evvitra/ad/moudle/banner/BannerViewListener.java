package cn.evvitra.ad.moudle.banner;

import cn.evvitra.ad.moudle.base.BaseViewRequestListener;

/**
 * Banner类广告数据接口
 */
public interface BannerViewListener extends BaseViewRequestListener {

    /**
     * 广告切换事件
     * @param posId 广告位ID
     */
    void onSwitchBanner(String posId);

    /**
     * 广告点击事件
     * @param posId 广告位ID
     */
    void onBannerClicked(String posId);

    /**
     * 广告加载/展现失败
     * @param posId 广告位ID
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onShowFailed(String posId,int errorCode,String errorMessage);

    /**
     * 广告展现成功
     * @param posId 广告位ID
     */
    void onShowSuccess(String posId);
}
