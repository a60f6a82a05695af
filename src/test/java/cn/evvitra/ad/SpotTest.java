package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evvitra.ad.moudle.spot.SpotManager;

import org.junit.Test;

public class SpotTest extends AdTestBase {

    @Test
    public void spotAnimatesInAndClosesWithTheCloseButton() throws Exception {
        SpotManager.getInstance().setSpotViewContainer(container);
        SpotManager.getInstance().setAdScalingModel(4098);
        SpotManager.getInstance().showSpot(activity, "spot-img", events);
        ViewGroup spot = (ViewGroup) container.getChildAt(0);
        waitFor(() -> events.has("requestSuccess spot-img") && server.hits("track?pos=spot-img&e=imp") == 1);
        View close = spot.findViewWithTag(0x2003);
        View ad = spot.getChildAt(1);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) ad).getScaleType());
        idleFor(2500);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(1f, close.getAlpha(), 0.01f);
        assertEquals(1f, ad.getScaleX(), 0.01f);
        assertTrue(events.has("showSuccess spot-img"));

        close.performClick();
        idleFor(1500);
        assertTrue(events.has("closed spot-img"));
        assertEquals(0, spot.getChildCount());
    }

    @Test
    public void spotChecksIdAndContainerAndReportsClicks() throws Exception {
        SpotManager.getInstance().setSpotViewContainer(null);
        SpotManager.getInstance().showSpot(activity, "spot-img", events);
        SpotManager.getInstance().setSpotViewContainer(container);
        SpotManager.getInstance().showSpot(activity, "", events);
        assertEquals("[showFailed spot-img 11, showFailed  10]", events.list.toString());
        assertEquals(0, container.getChildCount());

        SpotManager.getInstance().showSpot(activity, "spot-img", events);
        waitFor(() -> events.has("showSuccess spot-img"));
        ViewGroup spot = (ViewGroup) container.getChildAt(0);
        waitFor(() -> ((ImageView) spot.getChildAt(1)).getDrawable() != null);
        spot.getChildAt(1).performClick();
        waitFor(() -> server.hits("track?pos=spot-img&e=clk") == 1);
        assertTrue(events.has("clicked spot-img"));
        assertEquals(0, spot.getChildCount());
    }
}
