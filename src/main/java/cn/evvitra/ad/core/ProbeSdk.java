package cn.evvitra.ad.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.data.network.api.RestAdapterUtil;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cn.evvitra.ad.utils.NetUtil;
import cn.evvitra.ad.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sdk 探测
 */
public class ProbeSdk {
    private static final String TAG = "ProbeSdk";

    /**
     * Reads ai and di without null checks, so it must only run after ADManager.init has set them.
     */
    static void sendProbe(Context context) {

        AppInfo ai = ADManager.getAppInfo();
        DeviceInfo di = ADManager.getDeviceInfo();

        String appid = "evviTra_" + ai.getAppid();
        String sdkVersionName = ADManager.getVersionName();
        String appPkg = getUri(context);
        String osVersion = "a_" + di.getOsv();
        String model = di.getModel();
        String userAgent = di.getUserAgent();


        // sver and eventid are fixed values. The arguments map by position to ApiService.probe, so
        // the model goes in "phone" and the user agent in "device".
        Call<ResponseBody> call = RestAdapterUtil.getProbeService().probe("1.0", appid, sdkVersionName, "evviTra_AD", appPkg, osVersion, model, userAgent);
        // Asynchronous. The outcome is only logged and nothing is retried.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "Probe" + " success.");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Probe error.", t);
            }
        });
    }

    /**
     * Returns null when AppInfo isn't set. Otherwise it joins the fields in list order with "|".
     */
    private static String getUri(Context context) {
        String uri = null;
        if (ADManager.getAppInfo() != null) {
            AppInfo appInfo = ADManager.getAppInfo();
            DeviceInfo deviceInfo = ADManager.getDeviceInfo();
            List<String> stringList = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            stringList.add(appInfo.getAppname());
            stringList.add(appInfo.getPkgname());
            stringList.add(deviceInfo.getOs() + "");
            stringList.add(SystemUtil.getOperator(context));
            stringList.add(NetUtil.getNetWorkStatus(context));
            stringList.add(SystemUtil.getNetIp());
            stringList.add(deviceInfo.getMake());
            // Falls back to reading the IMEI from the system when DeviceInfo has none.
            stringList.add(TextUtils.isEmpty(deviceInfo.getImei()) ? SystemUtil.getIMEI(context) : deviceInfo.getImei());
            stringList.add(deviceInfo.getIdfa());
            stringList.add(deviceInfo.getAnid());
            stringList.add(deviceInfo.getMac());
            stringList.add(deviceInfo.getSw() + "");
            stringList.add(deviceInfo.getSh() + "");
            stringList.add(deviceInfo.getDevicetype() + "");
            // A null entry is appended as the text "null", so positions never shift, e.g.
            // "a|null|c".
            for (String content : stringList) {
                builder.append(content).append("|");
            }
            // Strips the trailing "|". With 14 entries always added, the check always passes.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            uri = builder.toString();
        }
        return uri;
    }
}
