package cn.evvitra.ad.moudle.splash;

/**
 * 开屏广告接口
 */
public interface SplashViewListener {

    /**
     * Every callback carries the posId of the ad position it concerns.
     */
    void onShowSuccess(String posId);

    void onShowFailed(String posId, int errorCode, String errorMessage);

    void onSplashClicked(String posId);

    void onSplashClosed(String posId);

    void onSwitchSplash(String posId);
}
