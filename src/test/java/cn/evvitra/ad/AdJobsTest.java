package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.evvitra.ad.core.EvviTraReceiver;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.moudle.banner.BannerView;
import cn.evvitra.ad.moudle.splash.SplashView;
import cn.evvitra.ad.moudle.spot.SpotManager;
import cn.evvitra.ad.moudle.spot.SpotView;
import cn.evvitra.ad.utils.AnimationUtil;
import cn.evvitra.ad.utils.ObjectSaveUtil;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;
import cn.evvitra.ad.utils.apkdownload.DownloadUtils;
import cn.evvitra.ad.view.webview.ADWebView;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdJobsTest extends AdTestBase {

    /**
     * Null when the manager gives no view, for example for an empty posId. Nothing is added then.
     */
    private BannerView banner(String posId) {
        BannerView banner = BannerManager.getInstance().getBannerView(activity, posId, events);
        if (banner != null) {
            container.addView(banner);
        }
        return banner;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks the next start. The landing
     * URL travels in "ldp".
     */
    private String landing() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvviTraWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("ldp");
    }

    @Test
    public void initSendsTheProbe() throws Exception {
        // The probe is sent by ADManager.init in setUp and arrives asynchronously.
        waitFor(() -> server.probes().size() == 1);
        Map<String, String> probe = server.probes().get(0);
        // The appid is init's id with "evviTra_" in front: "app-1" becomes "evviTra_app-1".
        assertEquals("[evviTra_app-1, 1.0, 2.0.0, evviTra_AD]", Arrays.asList(probe.get("appid"), probe.get("sver"), probe.get("version"), probe.get("eventid")).toString());
        // The limit of -1 keeps trailing empty fields, so the package sits at index 1 even when
        // later fields are blank.
        assertEquals(activity.getPackageName(), probe.get("uri").split("\\|", -1)[1]);
    }

    @Test
    public void bannersTrackImpressionsAndClicks() throws Exception {
        BannerView banner = banner("banner-img");
        waitFor(() -> server.hits("track?pos=banner-img&e=imp") == 1);
        assertEquals("0", server.lastQuery("ssp").get("adt"));
        assertTrue(got.containsAll(Arrays.asList("onRequestSuccess banner-img", "onShowSuccess banner-img")));
        banner.getChildAt(0).performClick();
        // performClick carries no touch position, so the click reports x and y as -999.
        waitFor(() -> server.hits("track?pos=banner-img&e=clk&x=-999&y=-999") == 1);
        assertTrue(got.contains("onBannerClicked banner-img"));
        assertEquals(server.baseUrl() + "landing/banner-img", landing());
        // A refresh requests again and counts a second impression on the same tracking URL.
        banner.refreshBanner(AnimationUtil.AnimationType.SCALE, container);
        waitFor(() -> server.hits("track?pos=banner-img&e=imp") == 2);
        banner.onDestroy();
        assertEquals(0, banner.getChildCount());

        banner = banner("banner-web");
        waitFor(() -> got.contains("onShowSuccess banner-web"));
        // The web ad sits one wrapper deep inside the banner.
        ADWebView web = (ADWebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric loads no pages, so the client is driven by hand. Page finish counts the
        // impression, and the navigation counts the click and opens the landing.
        client.onPageFinished(web, "about:blank");
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "landing/banner-web");
        waitFor(() -> server.hits("track?pos=banner-web&e=imp") == 1 && server.hits("track?pos=banner-web&e=clk") == 1);
        assertTrue(got.contains("onBannerClicked banner-web"));
        assertEquals(server.baseUrl() + "landing/banner-web", landing());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("color:#333")); // the markup as HTML, not as URL-encoded data

        // a refresh brings another web ad, tracked under its own URLs, then an image ad in its place
        banner.setData(ad("spot-web"));
        client.onPageFinished(web, "about:blank");
        client.shouldOverrideUrlLoading(web, server.baseUrl() + "landing/spot-web");
        waitFor(() -> server.hits("track?pos=spot-web&e=imp") == 1 && server.hits("track?pos=spot-web&e=clk") == 1);
        banner.setData(ad("banner-img"));
        // Switching to an image ad leaves a single ImageView and no web view.
        assertTrue(banner.getChildCount() == 1 && banner.getChildAt(0) instanceof ImageView);

        // a deep link opens only a page that may be opened from the web
        banner = banner("banner-deep");
        waitFor(() -> server.hits("track?pos=banner-deep&e=imp") == 1);
        banner.getChildAt(0).performClick();
        Intent deep = shadowOf(activity).getNextStartedActivity();
        // A deep link needs its own scheme and CATEGORY_BROWSABLE.
        assertTrue(deep.getScheme().equals("shop") && deep.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void bannerFailuresReachTheListenerWithTheirCodes() throws Exception {
        // An empty posId yields no view, yet it still fails through the listener. Hence the double
        // space in "onShowFailed  10".
        assertNull(banner(""));
        for (String posId : Arrays.asList("banner-video", "nowhere", "banner-paused", "banner-noimg")) {
            banner(posId);
        }
        // containsAll, because failures for different positions may arrive in any order.
        waitFor(() -> got.containsAll(Arrays.asList("onShowFailed  10", "onShowFailed banner-video 5",
                "onShowFailed nowhere 2", "onShowFailed banner-paused 1", "onShowFailed banner-noimg 2")));
    }

    @Test
    public void interstitialAnimatesInAndClosesWithItsButton() throws Exception {
        SpotManager spots = SpotManager.getInstance();
        // Both failures are asserted right away, with no waitFor, so they are reported before
        // showSpot returns.
        spots.setSpotViewContainer(null);
        spots.showSpot(activity, "spot-img", events);
        spots.setSpotViewContainer(container);
        spots.showSpot(activity, "", events);
        assertEquals("[onShowFailed spot-img 11, onShowFailed  10]", got.toString());

        // With scaling model 4098 the shown bitmap must match the view's size exactly.
        spots.setAdScalingModel(4098);
        spots.showSpot(activity, "spot-img", events);
        ViewGroup spot = (ViewGroup) container.getChildAt(0);
        waitFor(() -> got.contains("onRequestSuccess spot-img") && server.hits("track?pos=spot-img&e=imp") == 1);
        // The close button is found by tag 0x2003. The image is the spot's second child.
        View close = spot.findViewWithTag(0x2003);
        ImageView ad = (ImageView) spot.getChildAt(1);
        Bitmap shown = ((BitmapDrawable) ad.getDrawable()).getBitmap(); // cropped to the view
        assertEquals(ad.getWidth() + "x" + ad.getHeight(), shown.getWidth() + "x" + shown.getHeight());
        // 2500 ms of looper time lets the entry animation finish: close fully opaque, image at
        // scale 1.
        idleFor(2500);
        assertTrue(close.getVisibility() == View.VISIBLE && close.getAlpha() == 1f && ad.getScaleX() == 1f);
        close.performClick();
        // The exit animation needs time before the spot empties.
        idleFor(1500);
        assertTrue(got.contains("onSpotClosed spot-img"));
        assertEquals(0, spot.getChildCount());

        spots.setSpotViewContainer(container);
        spots.showSpot(activity, "spot-img", events);
        // The emptied first spot stays at index 0, so the second is child 1.
        ViewGroup second = (ViewGroup) container.getChildAt(1);
        waitFor(() -> server.hits("track?pos=spot-img&e=imp") == 2);
        // Clicking the image reports the click and also empties the spot.
        second.getChildAt(1).performClick();
        waitFor(() -> server.hits("track?pos=spot-img&e=clk") == 1);
        assertTrue(got.contains("onSpotClicked spot-img"));
        assertEquals(0, second.getChildCount());
    }

    @Test
    public void theInterstitialShowsEachNewAdInPlaceOfTheLast() throws Exception {
        SpotManager spots = SpotManager.getInstance();
        spots.setSpotViewContainer(container);
        spots.showSpot(activity, "spot-web", events);
        waitFor(() -> got.contains("onShowSuccess spot-web"));
        SpotView spot = (SpotView) container.getChildAt(0);
        // setAdData swaps the ad inside the existing spot instead of adding a new one.
        spot.setAdData(ad("banner-web"));
        ADWebView web = (ADWebView) spot.getAdView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "landing/banner-web");
        waitFor(() -> server.hits("track?pos=banner-web&e=imp") == 1 && server.hits("track?pos=banner-web&e=clk") == 1);
        spot.setAdData(ad("spot-web")); // after the click took the ad down
        // A web ad sits one wrapper deep. An image ad, set below, sits directly in the spot.
        assertTrue(spot.getAdView().getParent().getParent() == spot);
        spot.setAdData(ad("spot-img"));
        assertEquals(2, spot.getChildCount()); // the close button and the image, no web page left
        spot.getAdView().performClick();
        spot.setAdData(ad("spot-img"));
        assertTrue(spot.getAdView().getParent() == spot);

        // Destroying while a request is in flight: the late answer is let through, and the test
        // passes if nothing throws.
        int asked = server.hits("ssp");
        spots.showSpot(activity, "spot-img", events);
        spots.onDestroy(); // before the answer comes
        waitFor(() -> server.hits("ssp") == asked + 1);
        Thread.sleep(500);
        idleFor(100);
    }

    /**
     * Fetches a real ad through the SDK. A failure fails the test. The one-slot array gives the
     * callback a writable holder.
     */
    private BaseData ad(String posId) throws Exception {
        BaseData[] data = new BaseData[1];
        HttpUtil.getAdData(activity, posId, 2, BaseData.class, new HttpCallBack<BaseData>() {
            @Override public void onSuccess(BaseData d) { data[0] = d; }
            @Override public void onFail(int status, String msg) { throw new AssertionError(msg); }
        });
        waitFor(() -> data[0] != null);
        return data[0];
    }

    private SplashView splash(String posId) throws Exception {
        BaseData data = ad(posId);
        SplashView splash = new SplashView(activity);
        splash.setSplashListener(events);
        splash.setTargetClass(EvviTraWebViewActivity.class);
        // A failed splash still opens the target, as splashSkipAndUnsupportedTypeJumpAtOnce
        // checks.
        splash.setAutoJumpToTargetWhenShowFailed(true);
        container.addView(splash);
        splash.setAdData(data);
        return splash;
    }

    @Test
    public void splashCountsDownThenOpensTheTarget() throws Exception {
        SplashView splash = splash("splash-img");
        waitFor(() -> server.hits("track?pos=splash-img&e=imp") == 1);
        idleFor(2000);
        ImageView image = (ImageView) splash.getChildAt(0);
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        // The image matrix maps the drawable exactly onto the view bounds.
        assertEquals(new RectF(0, 0, image.getWidth(), image.getHeight()), shown); // the image fills its view
        assertTrue(got.toString(), !got.contains("onSplashClosed splash-img"));
        // 4500 ms in total: the counter (tag 8193) reads "0" and the splash has closed.
        idleFor(2500);
        assertEquals("0", ((android.widget.TextView) splash.findViewWithTag(8193)).getText().toString());
        assertTrue(got.contains("onSplashClosed splash-img"));
        // The target starts with no "ldp" extra, and the host activity finishes.
        assertTrue(landing() == null && activity.isFinishing());
    }

    @Test
    public void splashSkipAndUnsupportedTypeJumpAtOnce() throws Exception {
        // The view tagged 8195 closes the splash and jumps at once, without waiting for the
        // countdown.
        splash("splash-img").findViewWithTag(8195).performClick();
        assertTrue(got.contains("onSplashClosed splash-img"));
        landing();
        splash("banner-video");
        assertTrue(got.contains("onShowFailed banner-video 5"));
        landing();
    }

    @Test
    public void status102HandsTheSlotToGdt() throws Exception {
        BannerManager.getInstance().setBannerContainer(container);
        BannerView banner = BannerManager.getInstance().getBannerView(activity, "gdt", events);
        waitFor(() -> server.hits("track?pos=gdt&e=imp") == 1);
        // This impression goes through sdk_get_id, not ssp.
        assertEquals("0", server.lastQuery("sdk_get_id").get("adt"));
        container.getChildAt(0).performClick();
        waitFor(() -> server.hits("track?pos=gdt&e=clk") == 1);
        banner.refreshBanner(null, container);
        waitFor(() -> server.hits("track?pos=gdt&e=imp") == 2);
        assertEquals(1, container.getChildCount()); // the new GDT banner replaced the first
        banner.onDestroy();
        // Destroy removes the banner from the container set as the banner container.
        assertEquals(0, container.getChildCount());

        SpotManager.getInstance().setSpotViewContainer(container);
        SpotManager.getInstance().showSpot(activity, "gdt", events);
        waitFor(() -> server.hits("track?pos=gdt&e=imp") == 3);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The interstitial goes on top of the activity's content view, not into the spot
        // container.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals("gdt_interstitial", overlay.getContentDescription());
        overlay.performClick();
        waitFor(() -> server.hits("track?pos=gdt&e=clk") == 2);
        // The gdt path sent none of the listener callbacks.
        assertEquals("[]", got.toString());

        // without an Activity to show them in, both fail instead of crashing
        SpotManager.getInstance().setSpotViewContainer(container);
        // An application context has no Activity. Both requests then fail with 102.
        SpotManager.getInstance().showSpot(activity.getApplicationContext(), "gdt", events);
        BannerManager.getInstance().getBannerView(activity.getApplicationContext(), "gdt", events);
        waitFor(() -> got.size() == 2);
        assertEquals("[onShowFailed gdt 102, onShowFailed gdt 102]", got.toString());
    }

    @Test
    public void apkAdClickEnqueuesTheDownloadAndReportsProgress() throws Exception {
        banner("banner-apk");
        waitFor(() -> server.hits("track?pos=banner-apk&e=imp") == 1);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> server.hits("track?pos=banner-apk&e=dl_start") == 1);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The last enqueued id is kept in default prefs under "downId". The ad's data is saved
        // under that id as key.
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1);
        assertEquals(server.baseUrl() + "app.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        DownloadApkData saved = (DownloadApkData) ObjectSaveUtil.readObject(activity, String.valueOf(id));
        assertEquals(server.baseUrl() + "track?pos=banner-apk&e=installed", saved.getInstallCompleteUrl());

        List<String> progress = new CopyOnWriteArrayList<>();
        DownloadManager.Request request;
        synchronized (ShadowDownloadManager.class) { // the progress timer's first query waits until the download is running
            DownloadUtils.downApk(activity, saved, (type, percent) -> progress.add(type + " " + percent));
            // Each downApk enqueues a new request, so the ids run id+1, id+2.
            request = shadowOf(manager).getRequest(id + 1);
            shadowOf(request).setTotalSize(200);
            shadowOf(request).setBytesSoFar(100);
            shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        }
        // 100 of 200 bytes gives "8197 50".
        waitFor(() -> progress.contains("8197 50"));
        shadowOf(request).setBytesSoFar(200);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> progress.contains("8199 100"));

        synchronized (ShadowDownloadManager.class) { // a server that sends no length
            DownloadUtils.downApk(activity, saved, (type, percent) -> progress.add(type + " " + percent));
            request = shadowOf(manager).getRequest(id + 2);
            // A total of -1 must give 0 percent, not a negative or a division by zero.
            shadowOf(request).setTotalSize(-1);
            shadowOf(request).setBytesSoFar(100);
            shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        }
        waitFor(() -> progress.contains("8197 0"));

        saved.setDownloadApkUrl("");
        // An empty URL enqueues nothing, so "downId" stays at id+2.
        DownloadUtils.downApk(activity, saved);
        assertEquals(id + 2, PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1));
    }

    @Test
    public void receiverInstallsTheDownloadedApkAndReports() throws Exception {
        DownloadApkData data = new DownloadApkData();
        data.setDownloadApkUrl(server.baseUrl() + "app.apk");
        data.setDownloadApkName("game");
        data.setDownloadCompleteUrl(server.baseUrl() + "track?pos=apk&e=dl_done");
        data.setInstallCompleteUrl(server.baseUrl() + "track?pos=apk&e=installed");
        DownloadUtils.downApk(activity, data);
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1);
        // a DOWNLOAD_COMPLETE for a download the SDK did not save (one of the host's own) is left alone
        new EvviTraReceiver().onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // what DownloadManager does: fetch the apk into <external>/Download/<package>/apk/<name>.apk
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getPackageName() + "/apk");
        dir.mkdirs();
        try (InputStream in = new URL(data.getDownloadApkUrl()).openStream()) {
            Files.copy(in, new File(dir, "game.apk").toPath());
        }
        // A broadcast for the saved id reports dl_done and starts the installer.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> server.hits("track?pos=apk&e=dl_done") == 1);
        // the served apk is the build's own resource package, so it is renamed after com.app.lrlisten
        assertTrue(new File(dir, "com.app.lrlisten.apk").isFile());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.app.lrlisten.fileprovider/evvitra_apk/com.app.lrlisten.apk", install.getData().toString());
        // NEW_TASK, since the start comes from the application. Read permission, so the installer
        // can open the content URI.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());

        // the system's PACKAGE_ADDED carries no download id; handed to the receiver as the system would
        new EvviTraReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.app.lrlisten")));
        waitFor(() -> server.hits("track?pos=apk&e=installed") == 1);
        // The saved data is deleted once the install is reported.
        assertNull(ObjectSaveUtil.readObject(activity, String.valueOf(id)));
    }
}
