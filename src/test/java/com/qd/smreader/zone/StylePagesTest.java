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
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.HostActivity;
import com.qd.smreader.Waits;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;
import com.qd.smreader.zone.style.view.StyleLayout;
import com.qd.smreader.zone.style.view.StyleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.backend.BackendServer;
import stubs.server.backend.StyleArea;

/**
 * Tests of whole style pages: title bar, header, tabs, paging, refresh and failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StylePagesTest extends StyleTestBase {
    @Test
    public void storePageLoadsWithTitleBarHeaderPagingAndRefresh() throws Exception {
        StyleActivity activity = open("page?id=store");
        assertEquals("书城", activity.titleView.getText().toString());
        assertEquals("今日精选", activity.headerTextView.getText().toString());
        // The header background loads after the page, as does the second page's content below.
        Waits.until(() -> activity.headerTextView.getBackground() != null);
        Waits.until(() -> find(activity, "第2页分类") != null);
        find(activity, "任务").performClick();
        assertEquals("page?id=mission", nextUrl(activity));

        find(activity, "收益明细").performClick();
        assertEquals("page?id=income&formtype=67", nextUrl(activity));
        View share = find(activity, activity.getString(R.string.style_share));
        share.performClick();
        // Two quick taps start one share chooser.
        share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tapping the title leaves it unchanged.
        activity.titleView.performClick();
        assertEquals("书城", activity.titleView.getText().toString());

        long t = SystemClock.uptimeMillis();
        // A 400px pull-down within 99ms starts a refresh, which must end after the reload.
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(activity.swipeRefresh.isRefreshing());
        Waits.until(() -> !activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void failedPageShowsErrorTitleAndRetries() throws Exception {
        // While pages fail, the title shows the error title. The failed view is tapped to retry
        // once the flag is cleared.
        backend.area(StyleArea.class).failPages = true;
        StyleActivity activity = open("page?id=store");
        assertEquals(activity.getString(R.string.error_title), activity.titleView.getText().toString());
        backend.area(StyleArea.class).failPages = false;
        find(activity, activity.getString(R.string.style_load_failed)).performClick();
        Waits.until(() -> find(activity, "精准搜索") != null);
    }

    @Test
    public void entryFormsOpenTheirLinksAndTabsAreKeptAcrossReload() throws Exception {
        StyleActivity activity = open("page?id=store");
        // Pairs of entry text and the URL it opens. "书券  100" has two spaces, exactly as shown on
        // the page.
        String[][] links = {{"精准搜索", "page?id=search"}, {"更多", "page?id=newbooks"}, {"书券  100", "page?id=exchange"},
                {"全部分类", "page?id=class&n=0"}, {"专题介绍", "page?id=special"}, {"西游记", "page?id=book&book=b2"}};
        for (String[] link : links) {
            find(activity, link[0]).performClick();
            assertEquals(link[1], nextUrl(activity));
        }
        find(activity, "女生").performClick();
        Waits.until(() -> find(activity, "分类2") != null);
        View row = find(activity, "分类2");
        while (!(row instanceof StyleView)) {
            row = (View) row.getParent();
        }
        // The row has content, so its empty view stays hidden.
        assertEquals(View.GONE, ((ViewGroup) row).getChildAt(3).getVisibility()); // the row's empty view
        // After the refresh key reloads the page, the chosen tab stays selected: its 分类2 shows and
        // the first tab's 全部分类 does not.
        BookshelfEventHub.sendRefreshKey("store");
        Waits.until(() -> find(activity, "精准搜索") != null && find(activity, "分类2") != null);
        assertNull(find(activity, "全部分类"));
    }

    @Test
    public void stickyViewStaysAtTheHeadersTop() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        StyleLayout layout = new StyleLayout(host);
        View header = new View(host);
        // A 5000px header is taller than the screen, so each 100px scroll moves its top by -100.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, 5000));
        View sticky = new View(host);
        layout.setHeader(header, sticky);
        host.setContentView(layout);
        for (int i = 0; i < 3; i++) {
            // A layout pass runs before each scroll so that the sticky margin is applied.
            ShadowLooper.idleMainLooper();
            layout.getListView().scrollListBy(100);
            assertEquals(-100 * (i + 1), header.getTop());
            assertEquals(header.getTop(), ((FrameLayout.LayoutParams) sticky.getLayoutParams()).topMargin);
        }
    }
}
