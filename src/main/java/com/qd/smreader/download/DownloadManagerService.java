package com.qd.smreader.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreaderlib.util.LogUtils;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the downloads it is sent into the bookshelf's folder, one at a time.
 */
public class DownloadManagerService extends Service {
    /**
     * Usable only in the service's own process, since callers cast the binder directly. It never
     * throws RemoteException.
     */
    public class DownloadBinder extends android.os.Binder {
        public void sendDownloadData(DownloadData data) throws RemoteException {
            download(data);
        }
    }

    /**
     * One thread, so downloads run one at a time in the order sent.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    void download(final DownloadData data) {
        final File file = new File(StorageUtils.getRootPath(), data.name);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Creates the subfolders a name such as "a/b.txt" needs.
                file.getParentFile().mkdirs();
                // Resources open in order: a failed request leaves no file, and an existing file
                // of that name is overwritten once the request returns.
                try (Response response = HttpRequestHelper.client().newCall(new Request.Builder().url(UrlHelper.formatUrl(data.url)).build()).execute();
                        OutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                } catch (Exception e) {
                    // Failures are only logged; the sender is not told.
                    LogUtils.e(e);
                }
            }
        });
    }
}
