package cn.evvitra.ad.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.utils.ObjectSaveUtil;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;

import java.io.File;

/**
 * Both handled broadcasts are keyed by a download id. On download complete it renames the APK,
 * opens the installer and reports completion. On package added it reports the install and deletes
 * the saved record.
 */
public class EvviTraReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取下载标id；安装完成广播不带下载id，取下载时保存的 downId
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                PreferenceManager.getDefaultSharedPreferences(context).getLong("downId", -1));
        // -1 means neither the intent nor the saved "downId" gave an id, so there is no record to
        // look up.
        if (downloadId == -1) {
            return;
        }

        // The record is stored under the id as a string. Null means this SDK did not save the
        // download.
        DownloadApkData downloadApkData = (DownloadApkData) ObjectSaveUtil.readObject(context, String.valueOf(downloadId));

        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // 重命名名字（不是本SDK保存的下载则不处理）
            if (downloadApkData == null) {
                return;
            }
            String apk = renameApkName(context, downloadApkData);
            if (TextUtils.isEmpty(apk)) {
                return;
            }

            // 安装
            installApk(context, apk);

            // 上报下载完成
            if (downloadApkData != null && downloadApkData.getDownloadCompleteUrl() != null) {
                HttpUtil.submitBehavior(downloadApkData.getDownloadCompleteUrl());
            }

        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 上报安装完成
            if (downloadApkData != null && downloadApkData.getInstallCompleteUrl() != null) {
                HttpUtil.submitBehavior(downloadApkData.getInstallCompleteUrl());
            }

            // 移除保存的下载信息
            ObjectSaveUtil.removeShareName(context, String.valueOf(downloadId));
        }
    }

    /**
     * Returns the path to install. If the archive parses, the file is renamed to the package name
     * plus ".apk". If it doesn't parse or an exception is thrown, the original path is returned.
     * An empty string is returned when the file is missing, or when an existing target can't be
     * deleted, in which case the download is deleted too.
     */
    private String renameApkName(Context context, DownloadApkData downloadApkData) {
        // For example: Downloads/<host package>/apk/.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                File.separator + context.getPackageName().concat(File.separator).concat("apk")
                .concat(File.separator);
        String urlPath = path.concat(downloadApkData.getDownloadApkName()).concat(".apk");
        try {
            File file = new File(urlPath);
            if (file.exists() && file.isFile()) {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(urlPath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    String newPath = path.concat(info.applicationInfo.packageName).concat(".apk");
                    File newFile = new File(newPath);
                    if (newFile.exists() && newFile.isFile()) {
                        if (!newFile.delete()) {
                            file.delete();
                            return "";
                        }
                    }
                    file.renameTo(new File(newPath));
                    return newPath;
                }
            } else {
                return "";
            }
        } catch (Exception e) {
        }
        return urlPath;
    }

    private void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0兼容处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
