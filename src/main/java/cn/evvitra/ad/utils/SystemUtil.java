package cn.evvitra.ad.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtil {

    /**
     * 运营商名称，取不到时为空串
     */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string when there is no telephony service or no operator name.
        String operator = tm == null ? null : tm.getSimOperatorName();
        return operator == null ? "" : operator;
    }

    /**
     * 本机 IPv4 地址（只读网卡，不访问网络），取不到时为空串
     */
    public static String getNetIp() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, which may be a LAN
            // address. A null enumeration throws inside the try and gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 留空
        }
        return "";
    }

    /**
     * IMEI，无权限或取不到时为空串
     */
    public static String getIMEI(Context context) {
        // Catches the SecurityException thrown without phone-state permission and returns an empty
        // string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
