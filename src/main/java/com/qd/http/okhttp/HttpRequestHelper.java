package com.qd.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.qd.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client: {@code get().url(u).build().execute(callback)} fetches off the main
 * thread, lets the callback parse the reply there and reports the result on the main thread.
 */
public final class HttpRequestHelper {
    /**
     * One shared client pools connections and threads for all requests. Connecting may take 15 s,
     * and each read may take 20 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * Results are posted to the main thread through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpRequestHelper() {
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static final class GetBuilder {
        private String url;
        /**
         * The id defaults to 0. It is passed back unchanged to every callback so that one callback
         * can tell requests apart.
         */
        private int id;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder id(int id) {
            this.id = id;
            return this;
        }

        public RequestCall build() {
            // OkHttp throws here, to the caller, for a null or malformed URL. Such errors never
            // reach onError.
            return new RequestCall(new Request.Builder().url(url).build(), id);
        }
    }

    public static final class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public void execute(final Callback callback) {
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx reply goes to onError as an IOException carrying the
                            // status code.
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsing runs on OkHttp's thread, before the body is closed. The result
                        // must not keep the live body or stream.
                        final Object result = callback.parseNetworkResponse(response, id);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (Exception e) {
                        // Transport, status and parser failures all end here, so each call gets
                        // exactly one of onResponse or onError.
                        postError(callback, call, e);
                    } finally {
                        // The response is closed even when parsing throws.
                        response.close();
                    }
                }
            });
        }

        private void postError(final Callback callback, final Call call, final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
