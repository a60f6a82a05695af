package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import cn.evvitra.ad.moudle.banner.BannerManager;
import cn.evvitra.ad.utils.ObjectSaveUtil;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;
import cn.evvitra.ad.utils.apkdownload.DownloadUtils;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTest extends AdTestBase {

    @Test
    public void apkAdClickEnqueuesTheDownloadAndReportsProgress() throws Exception {
        ViewGroup banner = BannerManager.getInstance().getBannerView(activity, "banner-apk", events);
        container.addView(banner);
        waitFor(() -> server.hits("track?pos=banner-apk&e=imp") == 1);
        banner.getChildAt(0).performClick();
        waitFor(() -> server.hits("track?pos=banner-apk&e=dl_start") == 1);

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1);
        assertEquals(server.baseUrl() + "app.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        DownloadApkData saved = (DownloadApkData) ObjectSaveUtil.readObject(activity, String.valueOf(id));
        assertEquals(server.baseUrl() + "track?pos=banner-apk&e=dl_done", saved.getDownloadCompleteUrl());
        assertEquals(server.baseUrl() + "track?pos=banner-apk&e=installed", saved.getInstallCompleteUrl());

        List<String> progress = new CopyOnWriteArrayList<>();
        DownloadUtils.downApk(activity, saved, (type, percent) -> progress.add(type + " " + percent));
        DownloadManager.Request request = shadowOf(manager).getRequest(id + 1);
        shadowOf(request).setTotalSize(200);
        shadowOf(request).setBytesSoFar(100);
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        waitFor(() -> progress.contains("8197 50"));
        shadowOf(request).setBytesSoFar(200);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> progress.contains("8199 100"));

        saved.setDownloadApkUrl("");
        DownloadUtils.downApk(activity, saved);
        assertEquals(id + 1, PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1));
    }
}
