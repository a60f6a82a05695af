/*
 * Builds the shared parameter map for an ad request. It mixes the caller's ad slot id and ad type
 * with app and device fields held by ADManager, and with values read live through SystemUtil and
 * NetUtil. It returns null when ADManager has no app info, so callers must check the result before
 * use.
 */
package cn.evvitra.ad.data.network.util;

import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.core.AppInfo;
import cn.evvitra.ad.core.DeviceInfo;
import cn.evvitra.ad.utils.NetUtil;
import cn.evvitra.ad.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求公共参数
 */
public class ParameterUtil {
    public static Map<String, String> getParameter(Context context, String tagId, int adt) {
        //如果获取不到应用信息参数，直接返回null
        if (ADManager.getAppInfo() == null) {
            return null;
        }
        //公共请求参数
        AppInfo appInfo = ADManager.getAppInfo();
        DeviceInfo deviceInfo = ADManager.getDeviceInfo();
        // A fresh HashMap is built on each call, so one request's map can be changed without
        // touching another's.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("tagid", tagId);//广告位id
        parameter.put("appid", appInfo.getAppid());//应用id
        parameter.put("appname", appInfo.getAppname());//应用名称
        parameter.put("pkgname", appInfo.getPkgname());//应用的包名
        parameter.put("appversion", appInfo.getAppversion());//app应用版本号
        // Every value is stored as text, so numeric fields are concatenated with an empty string;
        // for example, a screen width of 1080 becomes "1080".
        parameter.put("os", deviceInfo.getOs() + ""); //设备系统类型
        parameter.put("osv", deviceInfo.getOsv());  //设备系统版本
        parameter.put("carrier", SystemUtil.getOperator(context)); //设备运营商信息
        parameter.put("conn", NetUtil.getNetWorkStatus(context)); //网络连接类型
        parameter.put("ip", SystemUtil.getNetIp()); //ip地址
        parameter.put("make", deviceInfo.getMake());//设备厂商
        parameter.put("model", deviceInfo.getModel());//设备型号
        // The stored IMEI wins when it is non-empty; when it is null or "", the IMEI is read from
        // the system instead.
        parameter.put("imei", TextUtils.isEmpty(deviceInfo.getImei()) ? SystemUtil.getIMEI(context) : deviceInfo.getImei());  //移动设备唯一标识，为空时从系统获取
        parameter.put("idfa", deviceInfo.getIdfa());//idfa
        parameter.put("anid", deviceInfo.getAnid());  //anid
        parameter.put("mac", deviceInfo.getMac());    //mac地址
        parameter.put("sw", deviceInfo.getSw() + "");  //屏幕宽
        parameter.put("sh", deviceInfo.getSh() + "");  //屏幕高
        parameter.put("devicetype", deviceInfo.getDevicetype() + "");   //设备类型
        parameter.put("ua", deviceInfo.getUserAgent()); //用户代理
        parameter.put("adt", String.valueOf(adt)); //广告类型


        return parameter;
    }
}
