package com.qd.smreader.newreader;

import static com.qd.smreader.newreader.Reading.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BackendTest;
import com.qd.smreader.Waits;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;
import com.qd.smreader.newreader.model.manager.ReadBookManager;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.newreader.widget.page.PageLoader;
import com.qd.smreader.setting.ReadSetting;
import com.qd.smreader.setting.SettingEx;
import com.qd.smreader.skin.manager.SkinManager;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreader.zone.StyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.backend.ReaderArea;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends BackendTest {
    /**
     * Sends only ACTION_UP, at y 10 and at a fraction of the page width. 0.9 turns forward, 0.1
     * turns back, and 0.5 opens the menu.
     */
    private static void tap(ReadActivity activity, float fraction) {
        View page = activity.getPageView();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, page.getWidth() * fraction, 10, 0));
    }

    /** The title of the page screen the intent opens, once loaded. */
    private static String pageTitle(Intent page) throws Exception {
        // Builds the started page screen and waits for its asynchronously loaded title.
        TextView title = (TextView) Robolectric.buildActivity(StyleActivity.class, page).setup().get().findViewById(R.id.style_title);
        Waits.until(() -> title.getText().length() > 0);
        return title.getText().toString();
    }

    @Test
    public void readsPagesAndChaptersOfALocalBook() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        PageLoader loader = activity.getPageLoader();
        assertEquals("春风吹。花开了。", loader.getPageText());
        tap(activity, 0.9f);
        assertEquals("夏雨来。", loader.getPageText());
        tap(activity, 0.1f);
        assertEquals(0, loader.getChapter());
        tap(activity, 0.5f);
        click(R.id.b_menu_next_btn);
        assertEquals(1, loader.getChapter());
        tap(activity, 0.5f);
        SeekBar progress = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.b_menu_percent_bar);
        // LOCAL_BOOK has three chapters, so the bar runs from 0 to 2. Progress 2 is the last
        // chapter.
        assertEquals(2, progress.getMax());
        progress.setProgress(2);
        // The jump happens only when tracking stops, so the callback is invoked directly.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertEquals("秋叶落。", loader.getPageText());
        activity.onCenterClick();
        click(R.id.b_menu_catalog_btn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, loader.getChapter());
        activity.onCenterClick();
        click(R.id.change_mode);
        // Night mode must reach the setting, the skin and the page view together.
        assertTrue(ReadSetting.getInstance().isNightMode());
        assertTrue(SkinManager.getInstance().isNightSkin());
        assertFalse(activity.getPageView().isDayMode());
        activity.onCenterClick();
        click(R.id.b_menu_sroll_btn);
        // Auto-scroll must advance from chapter 0 to chapter 1 within five seconds.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, loader.getChapter());
        activity.onCenterClick();
        click(R.id.top_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readMenuDownloadsAndShelvesAnOnlineBook() throws Exception {
        ReadActivity activity = Reading.openOnline("b1", "山海经");
        activity.onCenterClick();
        TextView caption = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.caption_bar);
        assertEquals("第一章 出山", caption.getText().toString());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.add_book_menu).getVisibility());
        click(R.id.add_book_menu);
        assertTrue(BookshelfEventHub.getInstance().isOnShelf("b1"));
        activity.onCenterClick();
        click(R.id.txt_download);
        // Download fetches chapters out of order, so chapter 2 is awaited first and then 0 and 1.
        // The fetch count can include the fetch made when the book opened.
        Waits.until(() -> PageLoader.chapterFile("b1", 2).exists());
        Waits.until(() -> PageLoader.chapterFile("b1", 1).exists() && PageLoader.chapterFile("b1", 0).exists());
        assertTrue(backend.area(ReaderArea.class).chapterFetches("b1") >= 3);
    }

    @Test
    public void plusMenuOpensDetailTogglesBookmarkReportsAndAutoBuys() throws Exception {
        ReadActivity activity = Reading.openOnline("b1", "山海经");
        activity.onCenterClick();
        click(R.id.txt_menu);
        click(R.id.textview_detail);
        // The detail and report intents are opened as StyleActivity so their page titles can be
        // read.
        assertEquals("山海经", pageTitle(shadowOf(activity).getNextStartedActivity()));
        activity.onCenterClick();
        click(R.id.txt_menu);
        click(R.id.add_or_delete_bookmark);
        assertTrue(activity.getPageView().hasBookmark());
        activity.onCenterClick();
        click(R.id.txt_menu);
        // Once a bookmark exists, the menu entry reads "删除书签".
        assertEquals("删除书签", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.add_or_delete_bookmark)).getText().toString());
        click(R.id.report_error);
        assertEquals("报错：山海经", pageTitle(shadowOf(activity).getNextStartedActivity()));
        activity.onCenterClick();
        click(R.id.txt_menu);
        click(R.id.autobuy_next);
        assertTrue(ReadBookManager.getInstance().isAutoBuyNext());

        ReadActivity local = Reading.openLocal(Reading.LOCAL_BOOK);
        local.onCenterClick();
        click(R.id.txt_menu);
        // A local book hides report and auto-buy, since both apply only to online books.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.report_error).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.autobuy_next).getVisibility());
    }

    @Test
    public void settingMenuTurnsPagesStepsBrightnessAndOpensMoreSettings() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        activity.onCenterClick();
        click(R.id.b_menu_setting_btn);
        click(R.id.page_turn_cover);
        assertEquals(1, ReadSetting.getInstance().getPageTurnStyle());
        assertEquals(1, activity.getPageView().getPageTurnStyle());
        PreferenceUtils.put("setting", "brightness", 250, int.class);
        activity.onCenterClick();
        click(R.id.b_menu_setting_btn);
        click(R.id.btn_maxish_brightness);
        // The max button raises brightness to 255. Each minus step lowers it by 10, so 255 becomes
        // 245.
        assertEquals(255, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.brightness_bar)).getProgress());
        click(R.id.btn_minish_brightness);
        assertEquals(245, PreferenceUtils.get("setting", "brightness", 0, int.class));
        PreferenceUtils.put("setting", "brightness", 5, int.class);
        click(R.id.btn_minish_brightness);
        // From 5, a minus step is clamped at 0 rather than going negative.
        assertEquals(0, PreferenceUtils.get("setting", "brightness", 0, int.class));
        SeekBar brightness = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.brightness_bar);
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 51, true);
        // Progress 51 of 255 gives a window brightness of 0.2. A newly opened reader must start at
        // the same value.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.2f, Reading.openLocal(Reading.LOCAL_BOOK).getWindow().getAttributes().screenBrightness, 0.001f);
        click(R.id.more_setting);
        android.content.Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingEx.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("from_read_activity", false));
    }
}
