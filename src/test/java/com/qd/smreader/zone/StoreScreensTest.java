package com.qd.smreader.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.lrlisten.R;
import com.qd.smreader.Waits;
import com.qd.smreader.zone.account.ChangeAccountActivity;
import com.qd.smreader.zone.account.EditPasswordActivity;
import com.qd.smreader.zone.personal.MetaDetailActivity;
import com.qd.smreader.zone.search.SearchUtils;
import com.qd.smreader.zone.session.ZoneDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.backend.CoreArea;
import stubs.server.backend.StoreArea;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest extends StyleTestBase {
    /**
     * "code_visit_url" selects the page. Store and search screens are opened with null.
     */
    static <T extends Activity> T open(Class<T> type, String url) {
        return Robolectric.buildActivity(type, new Intent().putExtra("code_visit_url", url)).setup().get();
    }

    /**
     * Advances the main looper clock by ms and runs the tasks that become due. Each text change is
     * followed by 300 ms before results are awaited.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void storeTabFadesHeaderInAndOpensSearchHome() throws Exception {
        BookStoreActivity store = open(BookStoreActivity.class, null);
        // The header is transparent at the top and becomes opaque once the list is scrolled to row
        // 3.
        Waits.until(() -> "书城".contentEquals(store.titleView.getText()) && store.headerView.getAlpha() == 0f);
        store.styleLayout.getListView().setSelection(3);
        Waits.until(() -> store.headerView.getAlpha() == 1f);
        store.findViewById(R.id.store_search).performClick();
        SearchHomeActivity home = Robolectric.buildActivity(SearchHomeActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        Waits.until(() -> "页面 searchhome -".contentEquals(home.titleView.getText()));
        home.findViewById(R.id.store_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSuggestsSearchesClearsAndCancels() throws Exception {
        SearchUtils.clearHistory();
        SearchActivity search = open(SearchActivity.class, null);
        search.searchInput.setText("山");
        idle(300);
        Waits.until(() -> search.searchAdapter.getCount() == 2 && search.formLayout.getVisibility() == View.VISIBLE);
        ListView list = search.listView;
        // The position passed is one more than the adapter index used for the view.
        list.performItemClick(search.searchAdapter.getView(1, null, list), 2, 1);
        assertEquals("山居笔记", search.searchInput.getText().toString());
        assertEquals(View.VISIBLE, search.styleLayout.getVisibility());
        search.findViewById(R.id.search_clear).performClick();
        // With empty input the list shows the two history rows. The test expects the second row to
        // clear the history.
        idle(300);
        assertEquals(2, search.searchAdapter.getCount());
        list.performItemClick(search.searchAdapter.getView(1, null, list), 2, 1);
        assertEquals(0, search.searchAdapter.getCount());
        assertTrue(SearchUtils.getHistory().isEmpty());
        search.findViewById(R.id.search_cancel).performClick();
        // Cancel finishes the screen only after a delay, so the clock is advanced first.
        idle(150);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchFromTheStoreShowsTheBooksOfAKeywordAndNoneForNoMatch() throws Exception {
        BookStoreActivity store = open(BookStoreActivity.class, null);
        store.findViewById(R.id.store_search).performClick();
        SearchHomeActivity home = Robolectric.buildActivity(SearchHomeActivity.class, Waits.nextStarted(store)).setup().get();
        home.findViewById(R.id.store_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Waits.nextStarted(home)).setup().get();
        search.searchInput.setText("山");
        idle(300);
        Waits.until(() -> find(search.formLayout, "山居笔记") != null && find(search.formLayout, "山海经") != null);
        ((View) find(search.formLayout, "山居笔记").getParent()).performClick();
        assertEquals("page?id=book&book=b3", Waits.nextStarted(search).getStringExtra("code_visit_url"));
        search.searchInput.setText("无此书");
        idle(300);
        // A keyword with no match hides the results form and removes all its rows.
        Waits.until(() -> search.formLayout.getVisibility() == View.GONE && search.formLayout.getChildCount() == 0);
        search.searchInput.setText("西");
        idle(300);
        Waits.until(() -> search.searchAdapter.getCount() == 1);
        search.listView.performItemClick(search.searchAdapter.getView(0, null, search.listView), 1, 0);
        Waits.until(() -> find(search.styleLayout, "西游记") != null);
        ((View) find(search.styleLayout, "西游记").getParent()).performClick();
        assertEquals("page?id=book&book=b2", Waits.nextStarted(search).getStringExtra("code_visit_url"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void filterPagesOnAndReloadsOnPull() throws Exception {
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, follow("筛选")).setup().get();
        Waits.until(() -> filter.adapter.getCount() == 5 && filter.pageIndex == 3);
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp. The drag runs from y 10 down to 400, which must start a
        // refresh that reloads from the first item.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            filter.dispatcher.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
        }
        assertTrue(filter.dispatcher.isRefreshing());
        Waits.until(() -> !filter.dispatcher.isRefreshing() && filter.adapter.getCount() >= 2);
        assertEquals("山海经", filter.adapter.getItem(0));
    }

    @Test
    public void webPageSharesClosesAndGuardsBack() throws Exception {
        ShowInfoBrowserActivity web = open(ShowInfoBrowserActivity.class, "http://example.test/a");
        assertEquals("http://example.test/a", shadowOf(web.webView).getLastLoadedUrl());
        ShowInfoBrowserActivity.Bridge bridge = (ShowInfoBrowserActivity.Bridge) shadowOf(web.webView).getJavascriptInterface("smreader");
        bridge.share("http://example.test/s");
        // Runs the posted share result, which is delivered by loading the javascript callback URL.
        idle(0);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:__smShareCallback({"));
        assertFalse(web.webView.performLongClick());
        shadowOf(web.webView).setCanGoBack(true);
        // While the web view can go back, back stays inside the page. Once the bridge disables
        // back, back finishes the activity.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        bridge.setBackEnabled(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
        web = open(ShowInfoBrowserActivity.class, "http://example.test/b");
        ((ShowInfoBrowserActivity.Bridge) shadowOf(web.webView).getJavascriptInterface("smreader")).close();
        idle(0);
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void documentShowsRefreshesAndFails() throws Exception {
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, follow("公告")).setup().get();
        Waits.until(() -> "今日公告".contentEquals(document.textView.getText()) && document.progressView.getVisibility() == View.GONE);
        // Progress reads 100 once the document has loaded.
        assertEquals(100, document.progressView.getProgress());
        backend.area(StoreArea.class).documents.put("notice", "新公告");
        new PeriodicRefreshTask().run();
        Waits.until(() -> "新公告".contentEquals(document.textView.getText()));
        // An empty documents map makes the next refresh fail, which shows the error string in
        // place of the old text.
        backend.area(StoreArea.class).documents.clear();
        new PeriodicRefreshTask().run();
        Waits.until(() -> document.getString(R.string.store_document_error).contentEquals(document.textView.getText()));
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void signChoiceSignsOnceThenFailsAndCloses() throws Exception {
        // Opens a session for u9 on the stub backend so the sign-in belongs to a known user.
        String session = backend.area(CoreArea.class).openSession("u9", "读者").get("sessionId").getAsString();
        ZoneDataHelper.setSession(session, "u9", "读者");
        StyleActivity widget = openLink("福利");
        find(widget, "签到").performClick();
        Intent page = Waits.nextStarted(widget);
        SignChoiceActivity first = Robolectric.buildActivity(SignChoiceActivity.class, page).setup().get();
        ((ViewGroup) first.infoView.getParent()).getChildAt(1).performClick();
        assertTrue(first.isWaiting());
        Waits.until(() -> "已连续签到1天".contentEquals(first.infoView.getText()) && !first.isWaiting());
        assertTrue(ShadowToast.showedToast("已连续签到1天"));
        SignChoiceActivity second = Robolectric.buildActivity(SignChoiceActivity.class, page).setup().get();
        ((ViewGroup) second.infoView.getParent()).getChildAt(1).performClick();
        // A second sign-in for the same user is expected to fail, so this waits only for the
        // attempt to end.
        Waits.until(() -> !second.signing && !second.isWaiting());
        ((ViewGroup) second.infoView.getParent()).getChildAt(2).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void templateRowsHideEmptyLinesAndPanelsAndOpenTheirLinks() throws Exception {
        MetaDetailActivity meta = Robolectric.buildActivity(MetaDetailActivity.class, follow("个人信息")).setup().get();
        ListView list = (ListView) ((ViewGroup) meta.findViewById(android.R.id.content)).getChildAt(0);
        Waits.until(() -> list.getChildCount() == 4);
        View full = list.getChildAt(0);
        View bare = list.getChildAt(1);
        // Empty fields differ: ctt_3 turns INVISIBLE and keeps its space, while ctt_5 turns GONE.
        assertEquals(View.INVISIBLE, full.findViewById(R.id.ctt_3).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ctt_5).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.panel45).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.more).getVisibility());
        assertEquals(View.INVISIBLE, bare.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.panel456).getVisibility());
        // Rows 2 and 3 open the password and account screens.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(EditPasswordActivity.class.getName(), Waits.nextStarted(meta).getComponent().getClassName());
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(ChangeAccountActivity.class.getName(), Waits.nextStarted(meta).getComponent().getClassName());
    }
}
