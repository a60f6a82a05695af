package com.qd.smreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.zone.StyleActivity;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.personal.adapter.SuperAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UI helpers shared by the screens: keyboard, sizes, click throttling, bitmap fetching and links.
 */
public final class CoverImageLoader {
    public interface OnBitmapFetchListener {
        void onBitmapFetched(Bitmap bitmap);

        void onFetchBitmapFailed();
    }

    /**
     * At most two fetches run at once; the rest wait in the queue.
     */
    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Entries are never removed. Access is guarded by the class lock of isClickAllowed.
     */
    private static final SparseArray<Long> LAST_CLICKS = new SparseArray<>();

    private CoverImageLoader() {
    }

    public static Context getAppContext() {
        return ApplicationInit.appContext;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            inputMethods(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            // Focus first, since the keyboard attaches to the focused view. SHOW_IMPLICIT lets the
            // system decline.
            view.requestFocus();
            inputMethods(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager inputMethods(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static int dipToPx(float dip) {
        // Rounded, e.g. 10 dip at density 1.5 gives 15 px.
        return Math.round(dip * getAppContext().getResources().getDisplayMetrics().density);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    /**
     * Throttles clicks per key: true, and the time is recorded, when no click on the key was
     * allowed within the last intervalMillis.
     */
    public static synchronized boolean isClickAllowed(int key, long intervalMillis) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICKS.get(key);
        // E.g. with 500 ms, clicks at 0 and 300 ms: the second is refused. A refused click records
        // no time, so rapid taps do not extend the wait.
        if (last != null && now - last < intervalMillis) {
            return false;
        }
        LAST_CLICKS.put(key, now);
        return true;
    }

    /** Fetches the image off the main thread; the listener is called on the main thread. */
    public static void fetchBitmap(final String url, final OnBitmapFetchListener listener) {
        FETCHER.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. A null bitmap reaches the listener as a failure.
                final Bitmap bitmap = ImageUtils.getBitmap(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onBitmapFetched(bitmap);
                        } else {
                            listener.onFetchBitmapFailed();
                        }
                    }
                });
            }
        });
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Runs the link as NdActionDispatcher does. */
    public static void handleHref(Activity activity, String href) {
        NdActionDispatcher.forActivity(activity).dispatch(href, false);
    }

    /** Starts the installed app, or opens its store page when it is missing. */
    public static void openApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openUrl(context, "market://details?id=" + packageName);
            return;
        }
        context.startActivity(intent);
    }

    public static void share(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // A chooser is always shown, even when the user has a default app for text.
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Opens a resource (book, topic...) of the given type by its id: its backend page. */
    public static void openResource(Context context, String resId, String title, int resType, Object extra, Object callback) {
        // E.g. type 1, id 42 opens "page?id=resource&type=1&res=42".
        StyleActivity.open(context, "page?id=resource&type=" + resType + "&res=" + resId, title);
    }

    /** A chat picture's {id, key}, from the URL's file name "id_key.type". */
    public static String[] parsePictureUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // The extension is cut at the last dot, and the rest split at the first underscore. E.g.
        // "12_ab_c.jpg" gives {"12", "ab_c"}; a name with no underscore gives {name, ""}. The URL
        // needs a path.
        name = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        int split = name.indexOf('_');
        return split < 0 ? new String[] { name, "" } : new String[] { name.substring(0, split), name.substring(split + 1) };
    }

    /** Opens the book's comments page. */
    public static void openComments(Activity activity, String bookId, String bookName) {
        Intent intent = new Intent(activity, com.qd.smreader.zone.StyleActivity.class);
        // The id is encoded so reserved characters stay inside its parameter.
        intent.putExtra("code_visit_url", String.format(com.qd.smreader.AppConstants.BOOK_COMMENTS_URL, Uri.encode(bookId)));
        intent.putExtra("title", bookName);
        activity.startActivity(intent);
    }

    /** Shows the default image, then the holder's image once fetched, unless the row shows another by then. */
    public static void loadImage(final SuperAdapter.ViewHolder holder, int defaultResId) {
        // The default is shown at once, so a recycled row does not keep the previous image while
        // fetching.
        holder.imageView.setImageResource(defaultResId);
        // Taken now, because the holder may be reused for another row before the fetch ends.
        final String url = holder.imageUrl;
        final ImageView view = holder.imageView;
        if (!TextUtils.isEmpty(url)) {
            fetchBitmap(UrlHelper.formatUrl(url), new OnBitmapFetchListener() {
                @Override
                public void onBitmapFetched(Bitmap bitmap) {
                    // Compared on the main thread, where rows are bound, so a late image for an
                    // old URL is dropped.
                    if (url.equals(holder.imageUrl)) {
                        view.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFetchBitmapFailed() {
                }
            });
        }
    }
}
