package com.qd.smreader.zone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.lrlisten.R;
import com.qd.smreader.BackendTest;
import com.qd.smreader.HostActivity;
import com.qd.smreader.Waits;
import com.qd.smreader.zone.SignChoiceActivity;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreader.zone.style.StyleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.backend.CoreArea;

@RunWith(RobolectricTestRunner.class)
public class LoginGateTest extends BackendTest {
    private HostActivity activity;
    private final AtomicInteger logins = new AtomicInteger();
    /**
     * Counts how many times a login check ran the callback.
     */
    private final LoginManager.LoginCallback callback = logins::incrementAndGet;

    @Before
    public void setUp() throws Exception {
        ZoneDataHelper.setSession(null, null, null);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void checkLoginLoadsTheSessionOnceThenRunsAtOnce() throws Exception {
        LoginManager.getInstance().checkLogin(activity, callback);
        // The first check loads the session from the backend and shows waiting until it is done.
        assertTrue(activity.isWaiting());
        Waits.until(() -> logins.get() == 1);
        assertFalse(activity.isWaiting());
        assertTrue(ZoneDataHelper.isLoaded());

        // Once loaded, the callback runs synchronously and no second session is opened.
        LoginManager.getInstance().checkLogin(activity, callback);
        assertEquals(2, logins.get());
        assertEquals(1, backend.area(CoreArea.class).sessionCount());
    }

    @Test
    public void offlineOrFailedLoadShowsTheNetworkToast() throws Exception {
        String netSuck = activity.getString(R.string.current_net_suck);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the toast shows at once and no request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginManager.getInstance().checkLogin(activity, callback);
        assertEquals(netSuck, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isWaiting());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ShadowToast.reset();
        // A stopped backend makes the load fail; the toast then comes asynchronously and the
        // callback never runs.
        backend.stop();
        LoginManager.getInstance().checkLogin(activity, callback);
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(netSuck, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isWaiting());
        assertEquals(0, logins.get());
    }

    @Test
    public void ensureLoggedInPullsTheStyleAndOpensTheSignPage() throws Exception {
        AccountLoginHelper.ensureLoggedIn(activity);
        // The style is fetched before the sign page opens, with "sign" as its code_visit_url.
        Intent page = Waits.nextStarted(activity);
        assertNotNull(StyleHelper.getStyle());
        assertEquals(SignChoiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("sign", page.getStringExtra("code_visit_url"));
    }
}
