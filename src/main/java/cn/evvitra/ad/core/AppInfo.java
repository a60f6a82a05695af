package cn.evvitra.ad.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfo {
    private Context context;
    private String appid;
    private String appname;
    private String pkgname;
    private String appversion;

    public static AppInfo newInstance(Context context, String appid) {
        AppInfo appInfo = new AppInfo();
        // Keeps the application context, so holding this object never keeps an Activity alive.
        appInfo.context = context.getApplicationContext();
        // A null appid becomes an empty string, so getAppid never returns null.
        appInfo.appid = appid == null ? "" : appid;
        appInfo.pkgname = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // loadLabel returns a CharSequence; valueOf turns it into a plain String.
        appInfo.appname = String.valueOf(context.getApplicationInfo().loadLabel(pm));
        // Stays empty when the package lookup fails or versionName is null.
        appInfo.appversion = "";
        try {
            PackageInfo info = pm.getPackageInfo(appInfo.pkgname, 0);
            if (info.versionName != null) {
                appInfo.appversion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 版本号留空
        }
        return appInfo;
    }

    /**
     * 宿主应用的 Context，用来读取宿主提供的配置
     */
    public Context getContext() {
        return context;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getAppversion() {
        return appversion;
    }
}
