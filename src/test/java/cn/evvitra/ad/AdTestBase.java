package cn.evvitra.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.data.network.api.RestAdapterUtil;
import cn.evvitra.ad.moudle.banner.BannerViewListener;
import cn.evvitra.ad.moudle.splash.SplashViewListener;
import cn.evvitra.ad.moudle.spot.SpotViewListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ad.AdServer;

/** A host activity with a container and the SDK initialised against the ad server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * One proxy serves all three listener types.
     */
    public interface Events extends BannerViewListener, SpotViewListener, SplashViewListener {
    }

    protected AdServer server;
    protected Activity activity;
    protected FrameLayout container;
    /** Each callback as "method posId" or, for failures, "onShowFailed posId code". */
    protected final List<String> got = new CopyOnWriteArrayList<>();
    protected final Events events = (Events) Proxy.newProxyInstance(Events.class.getClassLoader(), new Class<?>[]{Events.class},
            (proxy, method, args) -> {
                // Every listener method must take the posId as its first argument. A method with
                // no arguments would throw here on null args. Returning null fits only void
                // methods.
                got.add(method.getName() + " " + args[0] + (method.getName().equals("onShowFailed") ? " " + args[1] : ""));
                return null;
            });

    @Before
    public void setUpHost() throws Exception {
        // Port 0 takes any free port.
        server = AdServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The server's root goes into the app's meta-data before the activity starts and init
        // runs, so the SDK calls this server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(RestAdapterUtil.META_BASE_URL, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Init sends the probe that initSendsTheProbe waits for.
        ADManager.init(activity, "app-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 30 s wall-clock deadline, so a condition that never holds fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper delivers callbacks posted from network threads. The sleep
            // gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        // Advances the paused looper's clock, so timers and animations run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
