package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.moudle.splash.SplashView;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import org.junit.Test;

public class SplashTest extends AdTestBase {

    private SplashView splash(String posId) throws Exception {
        BaseData[] data = new BaseData[1];
        HttpUtil.getAdData(activity, posId, 2, BaseData.class, new HttpCallBack<BaseData>() {
            @Override public void onSuccess(BaseData d) { data[0] = d; }
            @Override public void onFail(int status, String msg) { throw new AssertionError(msg); }
        });
        waitFor(() -> data[0] != null);
        SplashView splash = new SplashView(activity);
        splash.setSplashListener(events);
        splash.setTargetClass(EvviTraWebViewActivity.class);
        splash.setAutoJumpToTargetWhenShowFailed(true);
        container.addView(splash);
        splash.setAdData(data[0]);
        return splash;
    }

    private void assertJumped() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvviTraWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownEndsInTheTargetActivity() throws Exception {
        SplashView splash = splash("splash-img");
        TextView left = (TextView) splash.findViewWithTag(8193);
        assertEquals("4", left.getText().toString());
        waitFor(() -> server.hits("track?pos=splash-img&e=imp") == 1);
        idleFor(2000);
        assertTrue(events.list.toString(), !events.has("closed splash-img"));
        idleFor(2500);
        assertEquals("0", left.getText().toString());
        assertTrue(events.has("showSuccess splash-img") && events.has("closed splash-img"));
        assertJumped();
    }

    @Test
    public void skipJumpsAtOnce() throws Exception {
        SplashView splash = splash("splash-img");
        splash.findViewWithTag(8195).performClick();
        assertTrue(events.has("closed splash-img"));
        assertJumped();
    }

    @Test
    public void unsupportedTypeFailsAndJumps() throws Exception {
        splash("banner-video");
        assertTrue(events.has("showFailed banner-video 5"));
        assertJumped();
    }
}
