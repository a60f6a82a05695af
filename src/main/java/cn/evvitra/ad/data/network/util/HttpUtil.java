package cn.evvitra.ad.data.network.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.data.network.api.RestAdapterUtil;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

/**
 * 网络请求。回调都在主线程执行。
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final Gson gson = new Gson();

    /**
     * 获取广告数据
     */
    public static <T> void getAdData(Context context, String tagId, int adt, Class<T> clazz, HttpCallBack<T> callBack) {
        // A null parameter map is reported through the callback, and nothing is sent.
        Map<String, String> parameter = ParameterUtil.getParameter(context, tagId, adt);
        if (parameter == null) {
            fail(callBack, HttpCallBack.ERROR_UNKNOWN, "SDK未初始化");
            return;
        }
        // getApiService throws when the base URL is not configured. That exception reaches the
        // caller directly, not the callback.
        enqueue(RestAdapterUtil.getApiService().getAdData(parameter), clazz, callBack);
    }

    /**
     * 获取第三方（广点通）ID
     */
    public static <T> void getID(Context context, String tagId, int adt, Class<T> clazz, HttpCallBack<T> callBack) {
        Map<String, String> parameter = ParameterUtil.getParameter(context, tagId, adt);
        if (parameter == null) {
            fail(callBack, HttpCallBack.ERROR_UNKNOWN, "SDK未初始化");
            return;
        }
        enqueue(RestAdapterUtil.getApiService().getId(parameter), clazz, callBack);
    }

    /**
     * 行为上报，忽略空地址和返回内容
     */
    public static void submitBehavior(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The body is closed to release the connection. Errors are only logged.
        RestAdapterUtil.getApiService().submitBehavior(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "submitBehavior failed: " + call.request().url(), t);
            }
        });
    }

    /**
     * 下载文件，返回的 Call 可用来取消
     */
    public static Call<ResponseBody> donwload(String url, final DownloadCallBack callBack) {
        // onSuccess fires only for a 2xx response with a body; every other outcome calls onFail.
        // Cancelling the returned call also ends in onFail.
        Call<ResponseBody> call = RestAdapterUtil.getApiService().downloadFileWithDynamicUrlAsync(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful() && response.body() != null) {
                            callBack.onSuccess(response.body());
                        } else {
                            callBack.onFail();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail();
                    }
                });
            }
        });
        return call;
    }

    private static <T> void enqueue(Call<ResponseBody> call, final Class<T> clazz, final HttpCallBack<T> callBack) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response passes the HTTP status code as the error code, not an
                // HttpCallBack constant.
                if (!response.isSuccessful()) {
                    fail(callBack, response.code(), response.message());
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    // body.string() reads the whole body and closes it. A missing body still
                    // reports success, with null data, so callbacks must accept null.
                    final T data = body == null ? null : gson.fromJson(body.string(), clazz);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(data);
                        }
                    });
                } catch (JsonParseException e) {
                    fail(callBack, HttpCallBack.ERROR_JSON_ANALYSIS, "数据解析异常");
                } catch (IOException e) {
                    fail(callBack, HttpCallBack.ERROR_NET, "网络异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    fail(callBack, HttpCallBack.ERROR_NET, "网络异常");
                } else {
                    // valueOf turns a null message into "null" instead of passing null on.
                    fail(callBack, HttpCallBack.ERROR_UNKNOWN, String.valueOf(t.getMessage()));
                }
            }
        });
    }

    private static void fail(final HttpCallBack<?> callBack, final int status, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(status, msg);
            }
        });
    }

    /**
     * Every result goes through the main looper, so callbacks run on the main thread whichever
     * thread delivered the response.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
