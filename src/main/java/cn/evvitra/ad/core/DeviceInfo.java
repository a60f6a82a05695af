package cn.evvitra.ad.core;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

/**
 * 设备信息
 */
public class DeviceInfo {
    /** 设备系统类型：1 Android */
    public static final int OS_ANDROID = 1;
    /** 设备类型：1 手机，2 平板 */
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_TABLET = 2;

    /**
     * Always OS_ANDROID. imei and idfa are never assigned in this class and stay empty.
     */
    private int os = OS_ANDROID;
    private String osv;
    private String make;
    private String model;
    private String imei = "";
    private String idfa = "";
    private String anid;
    private String mac;
    private int sw;
    private int sh;
    private int devicetype;
    private String userAgent;

    public static DeviceInfo newInstance(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.osv = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        info.make = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        info.model = Build.MODEL == null ? "" : Build.MODEL;
        // A null ANDROID_ID is stored as an empty string, like the Build fields above.
        String anid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.anid = anid == null ? "" : anid;
        info.mac = getMac(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Raw pixel sizes for the current orientation, so width and height swap on rotation.
        info.sw = metrics.widthPixels;
        info.sh = metrics.heightPixels;
        // Layout sizes run SMALL, NORMAL, LARGE, XLARGE. LARGE and above count as tablet;
        // UNDEFINED and smaller count as phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        info.devicetype = size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
        info.userAgent = getUserAgent(context);
        return info;
    }

    /**
     * Returns an empty string when there is no wifi service, no connection info, no address, or
     * any exception such as a missing permission.
     */
    private static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            // 无权限时留空
        }
        return "";
    }

    private static String getUserAgent(Context context) {
        String ua = null;
        // If the WebView call throws, falls back to the http.agent system property. If both give
        // null, the result is an empty string.
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    public int getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getImei() {
        return imei;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getAnid() {
        return anid;
    }

    public String getMac() {
        return mac;
    }

    public int getSw() {
        return sw;
    }

    public int getSh() {
        return sh;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
