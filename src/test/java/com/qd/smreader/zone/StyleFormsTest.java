package com.qd.smreader.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.Waits;
import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreader.zone.style.view.IconView;
import com.qd.smreader.zone.style.view.Style3dBookCoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.backend.CoreArea;
import stubs.server.backend.StyleArea;

/**
 * Form tests on style pages. The tall 400x1600dp screen lets lists lay out more rows at once, so
 * `find` can reach them by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StyleFormsTest extends StyleTestBase {
    @Test
    public void commentsShowExpandReplyWriteAndFollowTheCommentPage() throws Exception {
        StyleArea area = backend.area(StyleArea.class);
        // The session is opened before the page loads so that replies and new comments are posted
        // as 读者5, which the reply check below expects.
        ZoneDataHelper.setSession(backend.area(CoreArea.class).openSession("u5", "读者5").get("sessionId").getAsString(), "u5", "读者5");
        StyleActivity activity = open("page?id=book&book=b1");
        // The name text sits two levels below the comment row, so climbing twice lets the row's
        // own ids be looked up.
        View row1 = (View) find(activity, "书友甲").getParent().getParent();
        View row2 = (View) find(activity, "书友乙").getParent().getParent();
        Waits.until(() -> row1.findViewById(R.id.comment_text).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) row1.findViewById(R.id.comment_text)).getText().toString().startsWith("好书"));
        // The second comment is used because only its text is long enough to show the "more" link.
        Waits.until(() -> row2.findViewById(R.id.comment_more).getVisibility() == View.VISIBLE);
        row2.findViewById(R.id.comment_more).performClick();
        assertEquals(1000, ((TextView) row2.findViewById(R.id.comment_text)).getMaxLines());
        assertEquals(View.GONE, row2.findViewById(R.id.comment_more).getVisibility());

        // The second tap must not start a second page: the queue is empty after one user intent.
        row1.findViewById(R.id.comment_avatar).performClick();
        row1.findViewById(R.id.comment_avatar).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatUserDetailActivity.class.getName(), user.getComponent().getClassName());
        // The comment avatar passes the user id as a string extra, unlike the community avatar's
        // long.
        assertEquals("1001", user.getStringExtra("user_id"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Building the detail page from that intent checks that the id leads to the commenter's
        // name.
        ChatUserDetailActivity page1001 = Robolectric.buildActivity(ChatUserDetailActivity.class, user).setup().get();
        Waits.until(() -> find(page1001.getWindow().getDecorView(), "书友甲") != null);

        row1.findViewById(R.id.comment_reply).performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the reply menu opens the text dialog that `write` fills.
        shadowOf(((android.widget.ListView) dialog.findViewById(android.R.id.list))).performItemClick(1);
        write("同感");
        Waits.until(() -> find(activity, "读者5: 同感") != null);

        find(activity, activity.getString(R.string.comment_write)).performClick();
        // Blank text only shows the empty-text toast and posts nothing.
        write(" ");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.action_text_empty)));
        find(activity, activity.getString(R.string.comment_write)).performClick();
        write("<b>好看</b>");
        // Markup in a comment is shown as its literal text.
        Waits.until(() -> find(activity, "<b>好看</b>") != null);
        assertEquals(3, area.commentCount("b1"));

        // The row is looked up again because posting reloads the list.
        View row = (View) find(activity, "书友乙").getParent().getParent();
        row.performClick();
        assertEquals("page?id=comment&c=c2", nextUrl(activity));
        // `nextUrl` only reads the intent, so the comment page is opened separately.
        StyleActivity page = open("page?id=comment&c=c2");
        ((View) find(page, "书友乙").getParent().getParent()).findViewById(R.id.comment_up).performClick();
        // A like given on the comment page shows on the book page's row, so both pages read the
        // same count.
        Waits.until(() -> "1".equals(((TextView) row.findViewById(R.id.comment_up)).getText().toString()));
    }

    /** Writes the text into the action's text dialog and sends it. */
    static void write(String text) {
        // This takes the most recent alert dialog, so the caller must have opened the text dialog
        // just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Queued main-thread work runs here, so the send has happened before the caller checks a
        // toast or waits.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hastenRunsTheActionAndReloads() throws Exception {
        StyleActivity activity = open("page?id=book&book=b1");
        find(activity, activity.getString(R.string.hasten_button)).performClick();
        Waits.until(() -> find(activity, "已有12人催更") != null);
        // The count on the page must match the one the backend stores after the action.
        assertEquals(12, backend.area(StyleArea.class).hastenCount("b1"));
    }

    @Test
    public void communityOpensUsersEntriesHelpAndResources() throws Exception {
        StyleActivity activity = openLink("社区");
        ((View) find(activity, "鲜花达人").getParent()).findViewById(R.id.community_avatar).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A default of 0 makes a missing extra, or one that is not a long, fail here.
        assertEquals(7L, shadowOf(activity).getNextStartedActivity().getLongExtra("user_id", 0));
        find(activity, "进入书城").performClick();
        assertEquals("page?id=store", nextUrl(activity));
        find(activity, "帮助").performClick();
        // Help opens a popup rather than a new page.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        find(activity, "山海经").performClick();
        assertEquals("page?id=resource&type=1&res=7", nextUrl(activity));
    }

    @Test
    public void missionStepsThrottleAndTheFinishedMissionClosesThePage() throws Exception {
        StyleActivity activity = openLink("任务");
        View step = find(activity, "第一步：读一章");
        step.performClick();
        // Two quick taps on a step start only one page.
        step.performClick();
        assertEquals("page?id=book&book=b1", nextUrl(activity));
        assertNull(nextUrl(activity));
        ImageView reward = (ImageView) ((LinearLayout) find(activity, "书券").getParent()).getChildAt(0);
        Waits.until(() -> reward.getDrawable() != null);
        find(activity, activity.getString(R.string.mission_action)).performClick();
        // The mission action shows the waiting state while its request runs, and the page closes
        // once the mission is done.
        assertTrue(activity.isWaiting());
        Waits.until(activity::isFinishing);
        assertTrue(!activity.isWaiting() && backend.area(StyleArea.class).missionDone("m1"));
    }

    @Test
    public void iconLabelAndThreeDCoverLoadTheirImages() throws Exception {
        StyleActivity activity = open("page?id=x");
        // These views are built directly and use the page only as their context.
        IconView icon = new IconView(activity);
        icon.setIcon("标题<image src=\"" + backend.url() + "img?c=red\"/>后缀");
        Style3dBookCoverView cover = new Style3dBookCoverView(activity);
        cover.setImageUrl(backend.url() + "img?c=blue", 0);
        assertNotNull(find(icon, "标题"));
        assertNotNull(find(icon, "后缀"));
        // The image tag splits the label into text, image, then text, so the image is child 1.
        ImageView image = (ImageView) icon.getChildAt(1);
        Waits.until(() -> image.getDrawable() != null);
        ImageView face = (ImageView) cover.getChildAt(1);
        Waits.until(() -> face.getDrawable() != null);
        // The cover face is scaled to 139dp wide whatever the source image size.
        assertEquals(com.qd.smreader.util.CoverImageLoader.dipToPx(139), face.getDrawable().getIntrinsicWidth());
    }
}
