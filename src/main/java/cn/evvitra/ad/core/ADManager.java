package cn.evvitra.ad.core;

import android.content.Context;

public class ADManager {
    private final boolean sdkDebug = false;

    private AppInfo appInfo;

    private DeviceInfo deviceInfo;

    private boolean urlDebug = false;

    private static ADManager manager;



    /**
     * Creates the single instance lazily on first use; init and every static accessor below go
     * through it.
     */
    public static ADManager getInstance() {
        if (manager == null) {
            manager = new ADManager();
        }

        return manager;
    }

    private ADManager() {

    }

    /**
     * 初始化
     * @param context Context
     * @param appid app id
     */
    public static void init(final Context context, String appid) {
        // Both infos are set before the probe thread starts, because sendProbe reads them back
        // through the static getters.
        getInstance().appInfo = AppInfo.newInstance(context, appid);
        getInstance().deviceInfo = DeviceInfo.newInstance(context);

        // The probe runs on its own thread so init returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProbeSdk.sendProbe(context);
            }
        }).start();
    }


    public static AppInfo getAppInfo() {
        return getInstance().appInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return getInstance().deviceInfo;
    }

    public static boolean isSDKDebug() {
        return getInstance().sdkDebug;
    }

    public static boolean isUrlDebug() {
        return getInstance().urlDebug;
    }

    public static void setUrlDebug(boolean urlDebug) {
        getInstance().urlDebug = urlDebug;
    }

    public static int getVersionCode() {
        return sdkInt;
    }

    public static String getVersionName() {
        return sdkName;
    }

    /**
     * Sent as the version field of the probe request.
     */
    private static int sdkInt = 31;
    private static String sdkName = "2.0.0";
}
