/*
 * Queues an APK download with the system DownloadManager, reports the start tracking URL, and
 * stores the DownloadApkData under the returned download id. When a progress listener is given, it
 * polls that download once a second on its own Timer thread. Only changes in status code or
 * percent are passed to the listener, through a Handler. Polling stops itself when the download
 * succeeds or fails, when its record disappears, or when the query throws.
 */
package cn.evvitra.ad.utils.apkdownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.utils.ObjectSaveUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Des：Apk下载工具类
 */

public class DownloadUtils {
    /**
     * Folder name placed under the package-name folder inside the public Downloads directory.
     */
    public static final String apk_path = "apk";

    /**
     * 下载文件
     *
     * @param applicationContext applicationContext
     */
    public static void downApk(final Context applicationContext, DownloadApkData downloadApkData) {
        // A null listener means the download is queued but never polled.
        downApk(applicationContext, downloadApkData, null);
    }

    /**
     * 下载文件
     *
     * @param applicationContext    activityContext
     * @param downloadProgressListener
     */
    public static void downApk(final Context applicationContext, DownloadApkData downloadApkData, DownloadProgressListener downloadProgressListener) {
        // For package "com.example.app" and name "demo", this gives "com.example.app/apk/", and
        // the file is saved as Downloads/com.example.app/apk/demo.apk; the APK name must be set,
        // because concat is called on it.
        String dirName = applicationContext.getPackageName() + File.separator + apk_path + File.separator;
        // With a null or empty URL, nothing is queued, no start tracking is sent, and only a debug
        // line is logged.
        if (downloadApkData.getDownloadApkUrl() != null && !downloadApkData.getDownloadApkUrl().isEmpty()) {
            DownloadManager downloadManager = (DownloadManager) applicationContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downloadApkData.getDownloadApkUrl() == null ? "" : downloadApkData.getDownloadApkUrl()));
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            // 下载到外部公共下载目录下的 包名/apk/ 目录（Android 10 起只接受标准公共目录）
            down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dirName + downloadApkData.getDownloadApkName().concat(".apk"));
            // The user sees this title in the system download notification.
            down.setTitle("正在下载");
            //添加请求到下载队列
            long id = downloadManager.enqueue(down);
            // Only the most recent id is kept under "downId", so each new download overwrites the
            // previous one.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putLong("downId", id).apply();
            // Start tracking is sent right after the request is queued, not when bytes actually
            // begin to arrive.
            HttpUtil.submitBehavior(downloadApkData.getDownloadStartUrl());
            // The id is turned into a string to serve as the storage key, matching the value saved
            // under "downId".
            saveDataToShare(applicationContext, String.valueOf(id), downloadApkData);
            if (downloadProgressListener != null) {
                startQueryTimer(downloadManager, id, downloadProgressListener);
            }
        } else {
            Log.d("DownloadUtils", "下载地址无效");
        }
    }

    /**
     * 根据下载id，保存到共享文件
     *
     * @param context
     * @param downId
     * @param downloadApkData
     */
    private static void saveDataToShare(Context context, String downId, DownloadApkData downloadApkData) {
        ObjectSaveUtil.saveObject(context, downId, downloadApkData);
    }

    /***
     * 安装app
     * @param context
     * @param file
     */
    private static void install(Context context, File file) {
        // Opens the system installer for the file with an ACTION_VIEW intent; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION_CODES.N > Build.VERSION.SDK_INT) {
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            // The authority is a fixed string and has to match a FileProvider declared in the
            // manifest; a read grant is added so the installer can open the content URI.
            Uri contentUri = FileProvider.getUriForFile(context, "com.tt.travel_and" + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    /**
     * 1000ms intervals
     *
     * @param downloadManager
     * @param downloadId
     */
    private static void startQueryTimer(DownloadManager downloadManager, long downloadId, DownloadProgressListener downloadProgressListener) {
        // Each call creates its own Timer, and so its own background thread, which the task
        // cancels once it is done.
        Timer timer = new Timer();
        // The first poll runs at once, then every 1000 ms.
        timer.schedule(new MyTimerTask(timer, downloadManager, downloadId, downloadProgressListener), 0, 1000);
    }

    /**
     * 自定义定时任务
     */
    static class MyTimerTask extends TimerTask {
        /**
         * Both start at -1, which no poll produces, so the first poll always reports.
         */
        private int preType = -1;
        private int prePercent = -1;
        private Timer timer;
        private long downloadId;
        private DownloadManager downloadManager;
        private DownloadProgressListener progressListener;
        private Handler handler;

        public MyTimerTask(Timer timer, DownloadManager downloadManager, long downloadId, DownloadProgressListener progressListener) {
            this.downloadManager = downloadManager;
            this.downloadId = downloadId;
            this.progressListener = progressListener;
            this.timer = timer;

            // Handler() binds to the Looper of the thread running this constructor, so
            // startQueryTimer needs a thread with a Looper, and listener callbacks run there, not
            // on the Timer thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int type = msg.arg1;
                    int percent = msg.arg2;
                    if (progressListener != null) {
                        progressListener.onDownloadProgress(type, percent);
                    }
                }
            };
        }

        @Override
        public void run() {
            Cursor c = null;
            boolean isCancel = false;
            try {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                c = downloadManager.query(query);
                // A null cursor is treated as a finished download and stops polling.
                if (c == null) {
                    isCancel = true;
                } else {
                    if (c.moveToFirst()) {
                        c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                        int columnStatusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int columnBytesDLIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        int columnBytesTTIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        long bytesDL = c.getLong(columnBytesDLIndex);
                        long bytesTT = c.getLong(columnBytesTTIndex);
                        int status = c.getInt(columnStatusIndex);
                        // Codes sent to the listener: 8196 pending, 8197 running, 8198 failed,
                        // 8199 successful, 8200 paused. An unknown status leaves 0, which is still
                        // reported if it changed, and then polling stops.
                        int type = 0;
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            isCancel = true;
                            type = 8199;
                        } else if (DownloadManager.STATUS_FAILED == status) {
                            isCancel = true;
                            type = 8198;
                        } else if (DownloadManager.STATUS_PAUSED == status) {
                            type = 8200;
                        } else if (DownloadManager.STATUS_PENDING == status) {
                            type = 8196;
                        } else if (DownloadManager.STATUS_RUNNING == status) {
                            type = 8197;
                        } else {
                            isCancel = true;
                        }
                        // 服务器未给出文件大小时（-1 或 0）进度记为 0
                        int percent = bytesTT > 0 ? (int) (bytesDL * 100 / bytesTT) : 0;
                        // Sends only on a change, so one-second polls with no progress do not
                        // repeat the same callback.
                        if (prePercent != percent || preType != type) {
                            Message message = handler.obtainMessage();
                            message.arg1 = type;
                            message.arg2 = percent;
                            handler.sendMessage(message);
                            preType = type;
                            prePercent = percent;
                        }
                    } else {//找不到下载id记录
                        // No row for the id means the download was removed, so polling stops.
                        isCancel = true;
                    }
                }
            } catch (Exception e) {
                // Any query error also ends polling, with no callback for this run.
                isCancel = true;
            } finally {
                // The cursor is closed on every run, including after an exception.
                if (c != null) {
                    c.close();
                }
                if (isCancel) {//下载结束或查询失败，停止这个线程任务
                    // The final status message has already been posted to the handler, so the
                    // listener still gets it after the timer thread ends.
                    timer.cancel();
                    this.cancel();
                    timer = null;
                }
            }
        }
    }
}
