package com.qd.smreader.zone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.app.lrlisten.wxapi.WXEntryActivity;
import com.qd.smreader.BackendTest;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.Waits;
import com.qd.smreader.chat.ChatMoreDetailActivity;
import com.qd.smreader.chat.ChatRoomActivity;
import com.qd.smreader.chat.ChatRoomListActivity;
import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.personal.MetaDetailActivity;
import com.qd.smreader.zone.personal.SimpleUrlSpan;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.backend.AccountArea;
import stubs.server.backend.CoreArea;

/**
 * The session lives in static state, so each test clears it in setUp and starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        ZoneDataHelper.setSession(null, null, null);
    }

    /**
     * Takes the next started intent off the application's queue, so each call sees a different one
     * and assertions must follow the launch order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean keyboardShown() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /** As when the keyboard comes up under adjustResize. */
    private static void shrink(View root, int dp) {
        // Shortens the root by dp converted to pixels, then idles the main looper so layout
        // listeners react before the caller asserts.
        root.layout(0, 0, root.getWidth(), root.getHeight() - CoverImageLoader.dipToPx(dp));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void accountSignInChecksThePasswordOnTheBackend() throws Exception {
        ChangeAccountActivity activity = Robolectric.setupActivity(ChangeAccountActivity.class);
        activity.accountEdit.setText("reader");
        activity.passwordEdit.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // A wrong password does not finish the screen; the error reaches the user as the message
        // of the result screen.
        Waits.until(() -> !activity.isWaiting());
        assertEquals("账号或密码错误", nextStarted().getStringExtra(ShowResultActivity.EXTRA_MESSAGE));
        activity.passwordEdit.setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        // The screen finishes only after a successful sign-in, and the backend maps
        // "reader"/"secret1" to user "u100".
        Waits.until(activity::isFinishing);
        assertEquals("u100", ZoneDataHelper.getUserId());
        assertTrue(nextStarted().getBooleanExtra(ShowResultActivity.EXTRA_ACCOUNT_CHANGED, false));
        // A new screen is needed because the first one has finished.
        ChangeAccountActivity other = Robolectric.setupActivity(ChangeAccountActivity.class);
        other.findViewById(R.id.right_view).performClick();
        assertEquals(InputPhoneNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
        other.findViewById(R.id.hint).performClick();
        assertEquals(InputInviteNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
        other.findViewById(R.id.common_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void thirdPartySignInWaitsForTheAppsAnswer() throws Exception {
        ChangeAccountActivity activity = Robolectric.setupActivity(ChangeAccountActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.login_weibo).performClick();
        // Clicking Weibo logs event 50302 under the "smreader" tag before the app is launched.
        assertTrue(ShadowLog.getLogsForTag("smreader").stream().anyMatch(log -> log.msg.startsWith("event 50302")));
        Intent weibo = shadow.getNextStartedActivityForResult().intent;
        // No waiting state while the other app is open; waiting starts once its result comes back.
        assertFalse(activity.isWaiting());
        shadow.receiveResult(weibo, Activity.RESULT_OK, new Intent().putExtra("uid", "w1").putExtra("access_token", "t"));
        Waits.until(activity::isFinishing);
        // The backend hands out "t1", "t2" and "t3" to third-party sign-ins in order, so the
        // Weibo, QQ and WeChat steps must keep this order.
        assertEquals("t1", ZoneDataHelper.getUserId());

        ChangeAccountActivity qq = Robolectric.setupActivity(ChangeAccountActivity.class);
        qq.findViewById(R.id.login_qq).performClick();
        Intent login = shadowOf(qq).getNextStartedActivityForResult().intent;
        shadowOf(qq).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("openid", "q1").putExtra("access_token", "t").putExtra("expires_in", "60"));
        Waits.until(qq::isFinishing);
        assertEquals("t2", ZoneDataHelper.getUserId());

        ChangeAccountActivity weixin = Robolectric.setupActivity(ChangeAccountActivity.class);
        weixin.findViewById(R.id.login_weixin).performClick();
        // Without the WeChat package installed, the click only shows a toast and starts nothing.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(weixin.getPackageManager()).installPackage(wechat);
        // Drains any queued intents so the next nextStarted() returns the WeChat launch.
        while (nextStarted() != null) {
        }
        weixin.findViewById(R.id.login_weixin).performClick();
        assertEquals(WXAPIFactory.WECHAT_PACKAGE, nextStarted().getPackage());
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c1";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        // WeChat answers through WXEntryActivity, not onActivityResult, so the SDK response is
        // delivered as that activity's extras.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        Waits.until(weixin::isFinishing);
        assertEquals("t3", ZoneDataHelper.getUserId());
    }

    @Test
    public void accountLinkOpensTheAccountScreenPastTheLoginGate() throws Exception {
        InputPhoneNumberActivity activity = Robolectric.setupActivity(InputPhoneNumberActivity.class);
        // The keyboard is opened first so the test can show that the link hides it.
        CoverImageLoader.showKeyboard(activity.inputEdit);
        TextView link = activity.findViewById(R.id.account_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), SimpleUrlSpan.class)[0].onClick(link);
        assertFalse(keyboardShown());
        // The account screen starts asynchronously, after the login gate. Peeking waits for it
        // without taking it off the queue.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ChangeAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneScreenHandlesTheKeyboard() {
        ActivityController<InputPhoneNumberActivity> controller = Robolectric.buildActivity(InputPhoneNumberActivity.class).setup();
        InputPhoneNumberActivity activity = controller.get();
        // The keyboard comes up after a delay; 300 ms of looper time covers it.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(keyboardShown());
        View root = activity.findViewById(R.id.root);
        // Tapping outside the field hides the keyboard and clears focus.
        root.performClick();
        assertFalse(keyboardShown());
        assertFalse(activity.inputEdit.hasFocus());
        activity.inputEdit.requestFocus();
        assertTrue(keyboardShown());

        // A 100dp shrink keeps the tip visible, but a 200dp shrink hides it, so the threshold lies
        // between the two.
        shrink(root, 100);
        assertEquals(View.VISIBLE, activity.tipView.getVisibility());
        shrink(root, 200);
        assertEquals(View.GONE, activity.tipView.getVisibility());

        // Once paused, focusing the field must not bring the keyboard back.
        controller.pause();
        root.performClick();
        activity.inputEdit.requestFocus();
        assertFalse(keyboardShown());
        // Message 1 on the screen's handler finishes it.
        activity.handler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteScreenSendsTheNumberOnceGiven() throws Exception {
        InputInviteNumberActivity activity = Robolectric.setupActivity(InputInviteNumberActivity.class);
        shrink(activity.findViewById(R.id.root), 200);
        assertEquals(View.GONE, activity.tipView.getVisibility());
        // Submitting stays disabled while the invite number is empty, and clearing the field
        // disables it again.
        assertFalse(activity.submitButton.isEnabled());
        activity.inputEdit.setText("8001");
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        Waits.until(activity::isFinishing);
        assertEquals("8001", backend.area(AccountArea.class).inviteOf(ZoneDataHelper.getUserId()));
        activity.inputEdit.setText("");
        assertFalse(activity.submitButton.isEnabled());
    }

    @Test
    public void passwordChangeIsCutCheckedAndSent() throws Exception {
        // Opens a real backend session for "u100" so the password change runs as a signed-in user.
        ZoneDataHelper.setSession(backend.area(CoreArea.class).openSession("u100", "r").get("sessionId").getAsString(), "u100", "r");
        // A detail page is left open to show that a successful change finishes it too.
        MetaDetailActivity detail = Robolectric.buildActivity(MetaDetailActivity.class, new Intent().putExtra("code_visit_url", "meta")).setup().get();
        EditPasswordActivity activity = Robolectric.setupActivity(EditPasswordActivity.class);
        activity.passwordEdit.setText("secret1");
        activity.newPasswordEdit.setText("abc");
        // Three characters are too short, so confirm stays disabled.
        assertFalse(activity.confirmButton.isEnabled());
        // Fourteen characters are cut to the first twelve, with the limit toast.
        activity.newPasswordEdit.setText("abcdefghijklmn");
        assertEquals("abcdefghijkl", activity.newPasswordEdit.getText().toString());
        assertEquals(activity.getString(R.string.session_message_password_limit_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();
        Waits.until(activity::isFinishing);
        // The backend stores the cut twelve-character password, not the typed one.
        assertEquals("abcdefghijkl", backend.area(AccountArea.class).password("reader"));
        assertTrue(detail.isFinishing());
    }

    private static ShowResultActivity result(boolean accountChanged) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowResultActivity.class)
                .putExtra(ShowResultActivity.EXTRA_MESSAGE, "m").putExtra(ShowResultActivity.EXTRA_ACCOUNT_CHANGED, accountChanged);
        return Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultDialogClosesEveryWay() {
        // With accountChanged true, opening the result finishes every chat screen already open.
        BaseActivity[] chats = { Robolectric.setupActivity(ChatRoomActivity.class), Robolectric.setupActivity(ChatRoomListActivity.class),
                Robolectric.buildActivity(ChatUserDetailActivity.class, new Intent().putExtra("user_id", "u1")).setup().get(), Robolectric.setupActivity(ChatMoreDetailActivity.class) };
        ShowResultActivity activity = result(true);
        for (BaseActivity chat : chats) {
            assertTrue(chat.isFinishing());
        }
        // Confirm finishes with RESULT_OK.
        activity.dialog.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        activity = result(false);
        ((AlertDialog) activity.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog cancel and dismiss callbacks are posted, so the looper must run before the screen
        // finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        for (boolean accountChanged : new boolean[] { false, true }) {
            activity = result(accountChanged);
            activity.dialog.cancel();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
        }
        activity = result(false);
        // Back is consumed by the dialog, which removes it and finishes the screen without idling.
        assertTrue(activity.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(activity).getDialogById(activity.dialogId));
        assertTrue(activity.isFinishing());
    }
}
