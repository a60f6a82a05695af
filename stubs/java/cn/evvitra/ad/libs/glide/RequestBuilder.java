// Stand-in for Glide 4's RequestBuilder: fetches the URL off the main thread, decodes it, fits it to the ImageView's size and sets it there.
package cn.evvitra.ad.libs.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.evvitra.ad.libs.glide.load.DataSource;
import cn.evvitra.ad.libs.glide.load.engine.GlideException;
import cn.evvitra.ad.libs.glide.request.RequestListener;
import cn.evvitra.ad.libs.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder<R> {
    private final Context context;
    private final String model;
    private RequestOptions options = new RequestOptions();
    private RequestListener<Drawable> listener;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<R> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<R> listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Glide, this keeps no cache and does not cancel an earlier load into the same view, so
     * each call downloads again.
     */
    public void into(final ImageView view) {
        if (model == null || model.isEmpty()) {
            fail(view, new GlideException("Received null model"));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
                    if (connection.getResponseCode() / 100 != 2) {
                        error = new GlideException("HTTP " + connection.getResponseCode() + " for " + model);
                    } else {
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final GlideException failure = result != null ? null
                        : error instanceof GlideException ? (GlideException) error : new GlideException("Failed to load " + model + ": " + error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            fail(view, failure);
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(context.getResources(), fit(result, view.getWidth(), view.getHeight()));
                        if (listener == null || !listener.onResourceReady(drawable, model, null, DataSource.REMOTE, true)) {
                            view.setImageDrawable(drawable);
                        }
                    }
                });
            }
        }).start();
    }

    /** The bitmap transformed to the view's size: centerCrop fills it and crops, centerInside only shrinks to fit inside it. */
    private Bitmap fit(Bitmap bitmap, int width, int height) {
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        // A view not yet laid out gets the bitmap unscaled, whereas Glide waits for the view's
        // size.
        if (width <= 0 || height <= 0 || !options.isCenterCrop() && scaleX >= 1 && scaleY >= 1) {
            return bitmap;
        }
        if (!options.isCenterCrop()) {
            float scale = Math.min(scaleX, scaleY);
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        float scale = Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }

    private void fail(ImageView view, GlideException e) {
        if ((listener == null || !listener.onLoadFailed(e, model, null, true)) && options.getErrorId() != 0) {
            view.setImageResource(options.getErrorId());
        }
    }
}
