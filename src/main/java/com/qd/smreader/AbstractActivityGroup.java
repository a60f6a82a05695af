package com.qd.smreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A screen that holds other screens (the tabs). They run as activities of their own.
 */
public abstract class AbstractActivityGroup extends BaseActivity {
    /** Starts the app's screens. */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Null extras are skipped, and flags of 0 add nothing. Starting from an Activity needs no
         * NEW_TASK flag.
         */
        public static void start(Activity activity, Class<?> screen, Bundle extras, int flags) {
            Intent intent = new Intent(activity, screen);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(flags);
            activity.startActivity(intent);
        }
    }
}
