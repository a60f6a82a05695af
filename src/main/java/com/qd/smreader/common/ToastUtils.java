package com.qd.smreader.common;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.qd.smreader.ApplicationInit;

/**
 * Toasts from a string or a string resource; the duration is Toast's (0 short, 1 long).
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        show(ApplicationInit.appContext.getString(resId), Gravity.NO_GRAVITY, duration);
    }

    /** A null or empty message shows nothing. */
    public static void show(String message) {
        show(message, Gravity.NO_GRAVITY, Toast.LENGTH_SHORT);
    }

    public static void showWithGravity(String message, int gravity, int duration) {
        show(message, gravity, duration);
    }

    private static void show(String message, int gravity, int duration) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding a screen.
        Toast toast = Toast.makeText(ApplicationInit.appContext, message, duration);
        // NO_GRAVITY keeps Toast's default position.
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
