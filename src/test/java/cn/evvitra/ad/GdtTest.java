package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.moudle.spot.SpotManager;

import org.junit.Test;

/** Status 102 hands the slot to the GDT SDK (stand-in) with the ids from sdk_get_id. */
public class GdtTest extends AdTestBase {

    @Test
    public void gdtBannerAndInterstitialReportExposureAndClick() throws Exception {
        BannerManager.getInstance().setBannerContainer(container);
        BannerManager.getInstance().getBannerView(activity, "gdt", events);
        waitFor(() -> server.hits("track?pos=gdt&e=imp") == 1);
        assertEquals("0", server.lastQuery("sdk_get_id").get("adt"));
        View gdtBanner = container.getChildAt(0);
        assertEquals(com.qq.e.ads.banner.BannerView.class, gdtBanner.getClass());
        gdtBanner.performClick();
        waitFor(() -> server.hits("track?pos=gdt&e=clk") == 1);

        SpotManager.getInstance().setSpotViewContainer(container);
        SpotManager.getInstance().showSpot(activity, "gdt", events);
        waitFor(() -> server.hits("track?pos=gdt&e=imp") == 2);
        assertEquals("1", server.lastQuery("sdk_get_id").get("adt"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals("gdt_interstitial", overlay.getContentDescription());
        overlay.performClick();
        waitFor(() -> server.hits("track?pos=gdt&e=clk") == 2);
        assertNull(events.list.isEmpty() ? null : events.list.toString());
    }
}
