package com.qd.smreader.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BackendTest;
import com.qd.smreader.Waits;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.backend.StyleArea;

/** Opens StyleActivity pages against the backend stand-in and finds views by their text. */
public abstract class StyleTestBase extends BackendTest {
    StyleActivity open(String url) throws Exception {
        // The URL goes in the "code_visit_url" extra, the same key `nextUrl` reads.
        return open(new Intent().putExtra("code_visit_url", url));
    }

    StyleActivity open(Intent intent) throws Exception {
        StyleActivity activity = Robolectric.buildActivity(StyleActivity.class, intent).setup().get();
        // The loading view also goes away after a failed load, which the failure test relies on.
        Waits.until(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    /** The store tab's link with this title, followed: the intent of the screen it opens. */
    static Intent follow(String title) throws Exception {
        // A fresh store activity is built on each call, and its tab loads before the title can be
        // found.
        BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        View root = store.getWindow().getDecorView();
        Waits.until(() -> find(root, title) != null);
        find(root, title).performClick();
        return Waits.nextStarted(store);
    }

    /** The page that the store tab's link with this title opens. */
    StyleActivity openLink(String title) throws Exception {
        Intent page = follow(title);
        assertEquals(StyleActivity.class.getName(), page.getComponent().getClassName());
        return open(page);
    }

    static View find(View root, String text) {
        // Queued main-thread work runs at every visited view, so this works inside `Waits.until`.
        // Matching is on the whole text, depth-first, and the first match in child order is
        // returned.
        ShadowLooper.idleMainLooper();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(StyleActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static String nextUrl(StyleActivity activity) {
        // This consumes the intent. It is null when nothing was started or the extra is absent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("code_visit_url");
    }
}
