package com.qd.smreader.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.app.lrlisten.R;
import com.qd.smreader.Waits;
import com.qd.smreader.common.view.PagerLayout;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreader.zone.style.view.FormView;
import com.qd.smreader.zone.style.view.form.StyleDetailWebFormView;
import com.qd.smreader.zone.style.view.form.StyleLinearScrollingFormView;
import com.qd.smreader.zone.style.view.form.StyleTopImgFormView;
import com.qd.smreader.zone.style.view.form.StyleWinAdFormView;
import com.qd.smreader.zone.style.view.form.WinEditFormView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stubs.server.backend.ChatArea;
import stubs.server.backend.CoreArea;
import stubs.server.backend.StyleArea;

/**
 * Tests of more form kinds, all starting without a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StyleMoreFormsTest extends StyleTestBase {
    /**
     * Pages load as a visitor unless a test opens its own session.
     */
    @Before
    public void noSession() {
        ZoneDataHelper.setSession(null, null, null);
    }

    /**
     * Depth-first search in child order that returns the first view of that type. An activity is
     * searched from its decor view. Returns null when there is no match.
     */
    static <T extends View> T form(Object from, Class<T> type) {
        View root = from instanceof StyleActivity ? ((StyleActivity) from).getWindow().getDecorView() : (View) from;
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = form(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The URL of the next started intent's data. This suits external links and fails if nothing
     * was started.
     */
    static String viewed(StyleActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * A down event and an up event with no move between them. Equal `from` and `to` acts as a tap.
     */
    static void swipe(View view, float from, float to) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void widgetMock() throws Exception {
        StyleActivity a = openLink("福利");
        find(a, "链接").performClick();
        assertEquals("page?id=class&n=3", nextUrl(a));
        find(a, "限时链接").performClick();
        // The timed link opens its page once for two quick taps.
        find(a, "限时链接").performClick();
        assertEquals("page?id=class&n=4", nextUrl(a));
        assertNull(nextUrl(a));
        find(a, "复制").performClick();
        assertEquals("http://copy.example/x", viewed(a));
        find(a, "打开").performClick();
        Waits.until(() -> backend.area(StyleArea.class).feedback().contains("opened"));
        find(a, "玄幻").performClick();
        assertEquals("page?id=class&n=5", nextUrl(a));
        // The notice toggle is child 6 of the link row, so this index follows the row's layout.
        ImageView notice = (ImageView) ((ViewGroup) find(a, "链接").getParent()).getChildAt(6);
        notice.performClick();
        assertTrue(notice.isSelected());
        // The toast comes only when the notice is switched on.
        assertEquals(a.getString(R.string.sign_notice_tip), ShadowToast.getTextOfLatestToast());
        notice.performClick();
        assertFalse(notice.isSelected());
        find(a, "签到").performClick();
        assertEquals(SignChoiceActivity.class.getName(), Waits.nextStarted(a).getComponent().getClassName());
        find(a, "打卡").performClick();
        assertEquals("sign", Waits.nextStarted(a).getStringExtra("code_visit_url"));
        // Each sub-form loads on its own, so all of them are awaited together.
        Waits.until(() -> find(a, "分类1") != null && find(a, "分类2") != null && find(a, "书友甲") != null
                && find(a, "已有11人催更") != null && find(a, a.getString(R.string.sign_more_gift)) != null);
    }

    @Test
    public void signCalendar() throws Exception {
        CoreArea core = backend.area(CoreArea.class);
        // A fixed today makes which calendar days are signed predictable.
        core.today = LocalDate.of(2026, 12, 3);
        ZoneDataHelper.setSession(core.openSession("u7", "r").get("sessionId").getAsString(), "u7", "r");
        StyleActivity a = openLink("签到日历");
        TextView count = (TextView) find(a, "已签到0天");
        // The day grid is the count's sibling at index 1, and child 1 is its second day.
        ImageView day2 = (ImageView) ((ViewGroup) ((ViewGroup) count.getParent()).getChildAt(1)).getChildAt(1);
        // Tapping a past unsigned day makes it up, so the count goes from 0 to 1 with a make-up
        // toast.
        day2.performClick();
        Waits.until(() -> "已签到1天".equals(count.getText().toString()));
        assertEquals("补签成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.unsign_already_icon, shadowOf(day2.getDrawable()).getCreatedFromResId());
        find(a, a.getString(R.string.sign_more_gift)).performClick();
        assertEquals("page?id=gifts", nextUrl(a));
        find(a, a.getString(R.string.sign_calendar_sign)).performClick();
        // Signing closes the page before the backend records today, so the record is awaited.
        assertTrue(a.isFinishing());
        Waits.until(() -> core.signInDays("u7").contains(core.today));
        // Two days: the made-up day plus today.
        assertNotNull(find(openLink("签到日历"), "已签到2天"));
        ZoneDataHelper.setSession(core.openSession("u8", "s").get("sessionId").getAsString(), "u8", "s");
        // A different user starts at 0, so signed days are kept per user.
        assertNotNull(find(openLink("签到日历"), "已签到0天"));
    }

    @Test
    public void bookDetailWeb() throws Exception {
        StyleActivity a = openLink("书籍简介");
        ViewGroup web = form(a, StyleDetailWebFormView.class);
        TextView text = (TextView) web.getChildAt(0);
        Waits.until(() -> text.getText().toString().contains("简介 链接"));
        // The intro text keeps exactly one link span.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        View share = web.getChildAt(1);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Two quick taps on share produce one intent.
        share.performClick();
        assertEquals("http://share.example/b1", viewed(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Opening the intro page also joins chat room r1.
        Waits.until(() -> backend.area(ChatArea.class).joined("r1"));
    }

    @Test
    public void linksAndAddToShelf() throws Exception {
        StyleActivity a = openLink("排行");
        ((View) find(a, "山海经").getParent()).performClick();
        assertEquals("page?id=book&book=b1", nextUrl(a));
        // Pairs of tapped text and the page id it opens: even index is the text, odd index is the
        // id.
        String[] taps = {"佚名", "author", "左", "left", "右", "right", "专区", "sc", "右一", "r1", "按钮", "p0", "其他", "p1"};
        for (int i = 0; i < taps.length; i += 2) {
            find(a, taps[i]).performClick();
            assertEquals("page?id=" + taps[i + 1], nextUrl(a));
        }
        find(a, "链接").performClick();
        assertEquals("page?id=p2", nextUrl(a));
        View add = find(a, a.getString(R.string.add_to_shelf));
        add.performClick();
        // Adding disables the button. The shelf entry is stored under the book id with its title.
        assertFalse(add.isEnabled());
        assertEquals("山海经", PreferenceUtils.get("bookshelf_online", "b1", null, String.class));
    }

    @Test
    public void bannerAndCarousel() throws Exception {
        StyleActivity a = openLink("轮播");
        FormView banner = form(a, StyleTopImgFormView.class);
        FormView ad = form(a, StyleWinAdFormView.class);
        Toolbar title = (Toolbar) ad.getChildAt(0);
        assertEquals("广告一", title.getTitle().toString());
        // A leftward swipe from x=300 to x=10 moves each carousel to page 1. The page is kept in
        // the style view's "item_page" state, which defaults to 0.
        swipe(banner.getChildAt(0), 300, 10);
        swipe(ad.getChildAt(1), 300, 10);
        assertEquals(1, banner.getStyleView().getState("item_page", 0));
        assertEquals(1, ad.getStyleView().getState("item_page", 0));
        // The ad toolbar's title follows the ad page.
        assertEquals("广告二", title.getTitle().toString());
        // A tap opens the link of the ad now shown, the second one.
        swipe(ad.getChildAt(1), 10, 10);
        assertEquals("page?id=ad2", nextUrl(a));
    }

    @Test
    public void winMix() throws Exception {
        StyleActivity a = openLink("活动");
        Waits.until(() -> find(a, "好书推荐") != null && find(a, "5元 10元") != null);
        ((View) find(a, "好书推荐").getParent()).performClick();
        // The row's navigation runs only after queued main-thread work.
        ShadowLooper.idleMainLooper();
        assertEquals("page?id=mix", nextUrl(a));
        find(a, "去看看").performClick();
        assertEquals("http://mix.example/", viewed(a));
        find(a, "点赞0").performClick();
        Waits.until(() -> find(a, "点赞1") != null);
    }

    @Test
    public void ticker() throws Exception {
        StyleActivity a = openLink("活动");
        ViewGroup ticker = form(a, StyleLinearScrollingFormView.class);
        ViewGroup items = (ViewGroup) ticker.getChildAt(0);
        int offset = 0;
        for (int step = 0; step < 4; step++) {
            // The ticker moves one item every 3 seconds. `computeScroll` is called by hand because
            // nothing is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ticker.computeScroll();
            // With widths w0, w1, w2 the scroll is w0, w0+w1, w0+w1+w2, then wraps back to w0.
            offset = step == 3 ? 0 : offset;
            offset += items.getChildAt(step % 3).getLayoutParams().width;
            assertEquals(offset, items.getScrollX());
        }
    }

    @Test
    public void messageFeedbackAndTopic() throws Exception {
        StyleActivity a = openLink("活动");
        TextView message = a.findViewById(R.id.win_message_text);
        // The message starts collapsed to 55dp, and the toggle expands it to wrap content.
        Waits.until(() -> message.getLayoutParams().height == CoverImageLoader.dipToPx(55));
        View toggle = ((ViewGroup) message.getParent()).getChildAt(1);
        toggle.performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, message.getLayoutParams().height);
        View send = a.findViewById(R.id.feedback_send);
        // Send stays disabled until the feedback box has text.
        assertFalse(send.isEnabled());
        EditText edit = (EditText) form(a, WinEditFormView.class).getChildAt(0);
        edit.setText("很好");
        View list = a.styleLayout.getListView();
        // Halving the list height, as a keyboard would, must keep the same edit view and the
        // expanded message rather than rebuilding them.
        list.layout(0, 0, list.getWidth(), list.getHeight() / 2);
        assertSame(edit, form(a, WinEditFormView.class).getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, a.findViewById(R.id.win_message_text).getLayoutParams().height);
        assertTrue(send.isEnabled());
        send.performClick();
        Waits.until(() -> backend.area(StyleArea.class).feedback().contains("很好"));
        find(a, a.getString(R.string.topic_finish)).performClick();
        assertTrue(a.isFinishing());
    }
}
