package cn.evvitra.ad;

import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.moudle.splash.SplashView;
import cn.evvitra.ad.moudle.spot.SpotManager;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import org.junit.Test;

/**
 * The ad SDK's example (README: mvn -B test -Dtest=AdSdkExample): a host activity, set up by AdTestBase
 * (ad server stand-in on loopback, its root in the evvitra_ad_base_url meta-data, ADManager.init),
 * shows a banner, an interstitial and a splash, and prints the callbacks it got.
 */
public class AdSdkExample extends AdTestBase {

    @Test
    public void hostApp() throws Exception {
        // "banner-img" yields a view here. addView would throw on null.
        container.addView(BannerManager.getInstance().getBannerView(activity, "banner-img", events));
        // The container must be set before showSpot, or the spot fails.
        SpotManager.getInstance().setSpotViewContainer(container);
        SpotManager.getInstance().showSpot(activity, "spot-img", events);
        // The splash view takes finished data, so the ad is fetched first and the view is built in
        // the callback.
        HttpUtil.getAdData(activity, "splash-img", 2, BaseData.class, new HttpCallBack<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                SplashView splash = new SplashView(activity);
                splash.setSplashListener(events);
                splash.setTargetClass(EvviTraWebViewActivity.class);
                container.addView(splash);
                splash.setAdData(data);
            }

            @Override
            public void onFail(int status, String msg) {
                System.out.println("splash request failed: " + status + " " + msg);
            }
        });
        waitFor(() -> got.contains("onShowSuccess banner-img") && got.contains("onShowSuccess spot-img") && got.contains("onShowSuccess splash-img"));
        // 5000 ms of looper time lets the splash countdown run out and close.
        idleFor(5000);
        // "track?pos=" matches every tracking hit, whatever the position or event.
        System.out.println("probes sent: " + server.probes().size() + ", tracking hits: " + server.hits("track?pos="));
        for (String event : got) {
            System.out.println("callback: " + event);
        }
    }
}
