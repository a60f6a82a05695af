package com.qd.smreader.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.http.okhttp.callback.DocumentCallback;
import com.qd.smreader.ApplicationInit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP downloads (call off the main thread) and the network state.
 */
public final class HttpDownloader {
    private final DownloadFactory.HttpType type;

    private HttpDownloader(DownloadFactory.HttpType type) {
        this.type = type;
    }

    /**
     * Every call makes a new downloader; nothing is shared between them.
     */
    public static HttpDownloader getInstance(DownloadFactory.HttpType type) {
        return new HttpDownloader(type);
    }

    public static boolean isConnected() {
        // A missing connectivity service and a missing active network both count as not connected.
        ConnectivityManager manager = (ConnectivityManager) ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Fetches the url; the callback, when given, gets the result or the error on this thread. */
    public void download(String url, DownloadFactory.Callback callback) {
        download(url, callback, null);
    }

    /** As above; progress, when given, gets the percent read so far (an Integer) as each part comes. */
    public void download(String url, DownloadFactory.Callback callback, DownloadFactory.Callback progress) {
        Object result;
        try (Response response = HttpRequestHelper.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 when the server sends no length, and then progress is never
            // reported.
            long length = response.body().contentLength();
            InputStream in = response.body().byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole body is read into memory before it is decided how to hand it on.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                if (progress != null && length > 0) {
                    progress.onSuccess((int) (out.size() * 100 / length), url);
                }
            }
            String body = out.toString("UTF-8");
            // After trimming, a body starting with '<' goes to DocumentCallback.parse; anything
            // else stays a string.
            result = body.trim().startsWith("<")
                    ? DocumentCallback.parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)))
                    : body;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        // This is outside the try, so an exception thrown by the success callback is not reported
        // back as a download error.
        if (callback != null) {
            callback.onSuccess(result, url);
        }
    }
}
