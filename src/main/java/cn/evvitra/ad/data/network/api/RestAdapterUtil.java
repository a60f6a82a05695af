package cn.evvitra.ad.data.network.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.core.AppInfo;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

/**
 * Retrofit 服务。服务器根地址由宿主应用在 AndroidManifest.xml 的 application 下提供：
 * {@code <meta-data android:name="evvitra_ad_base_url" android:value="http://host:port/"/>}
 */
public class RestAdapterUtil {
    public static final String META_BASE_URL = "evvitra_ad_base_url";

    /**
     * The URL used to build apiService. A different configured URL makes getApiService rebuild it.
     */
    private static String baseUrl;
    private static ApiService apiService;

    /**
     * 探测服务
     */
    public static ApiService getProbeService() {
        return getApiService();
    }

    /**
     * 广告服务；根地址改变时重建
     */
    public static synchronized ApiService getApiService() {
        String url = getBaseUrl();
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * 读取宿主提供的服务器根地址，保证以 / 结尾
     */
    static String getBaseUrl() {
        AppInfo appInfo = ADManager.getAppInfo();
        if (appInfo == null) {
            throw new IllegalStateException("SDK未初始化");
        }
        Context context = appInfo.getContext();
        String url = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            url = metaData == null ? null : metaData.getString(META_BASE_URL);
        } catch (PackageManager.NameNotFoundException e) {
            // 按未配置处理
        }
        // A missing or empty value fails here rather than building a client with a bad URL.
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("AndroidManifest.xml 缺少 meta-data " + META_BASE_URL);
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
