package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.moudle.banner.BannerView;
import cn.evvitra.ad.utils.AnimationUtil;
import cn.evvitra.ad.view.imageview.AdImgView;
import cn.evvitra.ad.view.webview.ADWebView;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import org.junit.Test;

import java.util.Arrays;

public class BannerTest extends AdTestBase {

    private BannerView banner(String posId) {
        BannerView banner = BannerManager.getInstance().getBannerView(activity, posId, events);
        if (banner != null) {
            container.addView(banner);
        }
        return banner;
    }

    @Test
    public void imageBannerTracksAndOpensTheLandingPage() throws Exception {
        BannerView banner = banner("banner-img");
        waitFor(() -> server.hits("track?pos=banner-img&e=imp") == 1);
        assertEquals("0", server.lastQuery("ssp").get("adt"));
        assertTrue(events.has("requestSuccess banner-img") && events.has("showSuccess banner-img"));

        AdImgView image = (AdImgView) ((android.view.ViewGroup) banner).getChildAt(0);
        assertTrue(image.getDrawable() != null);
        image.performClick();
        waitFor(() -> server.hits("track?pos=banner-img&e=clk&x=-999&y=-999") == 1);
        assertTrue(events.has("clicked banner-img"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvviTraWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server.baseUrl() + "landing/banner-img", landing.getStringExtra("ldp"));

        banner.refreshBanner(AnimationUtil.AnimationType.SCALE, container);
        waitFor(() -> server.hits("track?pos=banner-img&e=imp") == 2);
        banner.onDestroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void webBannerTracksImpressionAndClick() throws Exception {
        BannerView banner = banner("banner-web");
        waitFor(() -> events.has("showSuccess banner-web"));
        ADWebView web = (ADWebView) ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0);
        shadowOf((WebView) web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "landing/banner-web");
        waitFor(() -> server.hits("track?pos=banner-web&e=imp") == 1 && server.hits("track?pos=banner-web&e=clk") == 1);
        assertTrue(events.has("clicked banner-web"));
        assertEquals(server.baseUrl() + "landing/banner-web", shadowOf(activity).getNextStartedActivity().getStringExtra("ldp"));
        banner.onPause();
        banner.onResume();
        banner.onDestroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void failuresReachTheListenerWithTheirCodes() throws Exception {
        assertNull(banner(""));
        banner("banner-video");
        banner("nowhere");
        banner("banner-paused");
        banner("banner-noimg");
        waitFor(() -> events.list.containsAll(Arrays.asList("showFailed  10", "showFailed banner-video 5",
                "showFailed nowhere 2", "showFailed banner-paused 1", "showFailed banner-noimg 2")));
    }
}
