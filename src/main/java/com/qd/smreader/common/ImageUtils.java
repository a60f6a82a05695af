package com.qd.smreader.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.LruCache;
import android.view.View;

import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreaderlib.util.LogUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Bitmap helpers: cached network images, resources, scaling and view snapshots.
 */
public final class ImageUtils {
    /**
     * LruCache counts entries here, not bytes: at most 32 bitmaps are kept.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    private ImageUtils() {
    }

    /** Whether pictures are shown; off when the user chose text-only browsing (USERDATA/showImages). */
    public static boolean isEnabled(Context context) {
        // True when the user never set it.
        return (Boolean) PreferenceUtils.get("USERDATA", "showImages", Boolean.TRUE, Boolean.TYPE);
    }

    /** Downloads (or takes from the cache) and decodes an image; blocking, null on failure. */
    public static Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = CACHE.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // try-with-resources closes the response whether or not decoding succeeds.
        try (Response response = HttpRequestHelper.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // decodeStream gives null for data it cannot decode. Nothing is cached then, so
                // the next call retries.
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
        } catch (Exception e) {
            // Any failure, including a malformed url rejected by Request.Builder, ends in a null
            // result.
            LogUtils.e(e);
        }
        if (bitmap != null) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Missing bitmap or non-positive size returns the input itself, not a copy.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Draws the view as it is laid out now into a new bitmap. */
    public static Bitmap getViewBitmap(View view) {
        // Before layout the size is 0, and createBitmap rejects a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
