package cn.evvitra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import cn.evvitra.ad.core.EvviTraReceiver;
import cn.evvitra.ad.utils.ObjectSaveUtil;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;
import cn.evvitra.ad.utils.apkdownload.DownloadUtils;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class ReceiverTest extends AdTestBase {

    @Test
    public void downloadedApkIsRenamedInstalledAndReported() throws Exception {
        DownloadApkData data = new DownloadApkData();
        data.setDownloadApkUrl(server.baseUrl() + "app.apk");
        data.setDownloadApkName("game");
        data.setDownloadCompleteUrl(server.baseUrl() + "track?pos=apk&e=dl_done");
        data.setInstallCompleteUrl(server.baseUrl() + "track?pos=apk&e=installed");
        DownloadUtils.downApk(activity, data);
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong("downId", -1);
        // what DownloadManager does: fetch the apk into <external>/Download/<package>/apk/<name>.apk
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getPackageName() + "/apk");
        dir.mkdirs();
        try (InputStream in = new URL(data.getDownloadApkUrl()).openStream()) {
            Files.copy(in, new File(dir, "game.apk").toPath());
        }

        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> server.hits("track?pos=apk&e=dl_done") == 1);
        String apkPackage = "com.app.lrlisten";
        assertTrue(new File(dir, apkPackage + ".apk").isFile());
        Intent install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.app.lrlisten.fileprovider/evvitra_apk/" + apkPackage + ".apk", install.getData().toString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());

        // the system's PACKAGE_ADDED (no download id), handed to the manifest's receiver as the system would
        new EvviTraReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + apkPackage)));
        waitFor(() -> server.hits("track?pos=apk&e=installed") == 1);
        assertNull(ObjectSaveUtil.readObject(activity, String.valueOf(id)));
    }
}
