package com.qd.smreader.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.HostActivity;
import com.qd.smreader.Waits;
import com.qd.smreader.zone.account.LoginManager;
import com.qd.smreader.zone.session.ZoneDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.backend.BackendServer;
import stubs.server.backend.CoreArea;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity and an empty
     * heard list. The final toString checks depend on callbacks being appended in the order they
     * fire.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void simpleDialogButtonsReachTheListenerOrDismiss() {
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.show();
        View title = dialog.findViewById(R.id.dialog_simple_title);
        // The title stays GONE until a title is set, and setTitleText makes it visible.
        assertEquals(View.GONE, title.getVisibility());
        dialog.setTitleText("T").setMessageText("M");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("M", ((TextView) dialog.findViewById(R.id.dialog_simple_message)).getText().toString());

        // With no listener set, cancel only dismisses the dialog.
        dialog.findViewById(R.id.dialog_simple_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog.setListener(new SimpleDialog.DialogListener() {
            public void onConfirm(View view) { heard.add("confirm"); }
            public void onCancel() { heard.add("cancel"); }
            public void onDismiss() { heard.add("dismiss"); }
        });
        dialog.show();
        // Once a listener is set, cancel and confirm report to it and leave the dialog open, as
        // the isShowing check below expects. Only the close button dismisses it, and that fires
        // onDismiss.
        dialog.showCloseButton();
        dialog.findViewById(R.id.dialog_simple_cancel).performClick();
        dialog.findViewById(R.id.dialog_simple_confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_simple_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, confirm, dismiss]", heard.toString());
    }

    @Test
    public void decliningARewardAsksThenOpensItsHref() throws Exception {
        BackendServer backend = BackendServer.start();
        ApplicationInit.baseUrl = backend.url();
        // Clearing the session makes checkLogin sign in against the stub backend, so getUserId has
        // a value for the decline counts.
        ZoneDataHelper.setSession(null, null, null);
        LoginManager.getInstance().checkLogin(activity, () -> heard.add("login"));
        Waits.until(() -> heard.contains("login"));
        CoreArea core = backend.area(CoreArea.class);
        String userId = ZoneDataHelper.getUserId();

        RewardPanel.RewardInfo info = new RewardPanel.RewardInfo();
        info.BackGroundHref = "reward/decline";
        RewardPanel panel = new RewardPanel(activity, info);
        panel.show();
        SimpleDialog ask = decline(panel);
        assertEquals(activity.getString(R.string.do_not_want_reward_alert),
                ((TextView) ask.findViewById(R.id.dialog_simple_message)).getText().toString());
        // Cancelling the confirmation brings the panel back. Only confirming closes it for good.
        ask.findViewById(R.id.dialog_simple_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(panel.isShowing());

        decline(panel).findViewById(R.id.dialog_simple_confirm).performClick();
        assertFalse(panel.isShowing());
        // The backend counts each decline per user, so the total rises by one for every confirmed
        // decline.
        Waits.until(() -> core.declinedRewards(userId) == 1);

        // An href wrapped as ndaction:readuserdo(...) must reach the same decline as the bare
        // path, which makes the count 2.
        info.BackGroundHref = "ndaction:readuserdo(reward/decline)";
        panel.show();
        decline(panel).findViewById(R.id.dialog_simple_confirm).performClick();
        Waits.until(() -> core.declinedRewards(userId) == 2);
        backend.stop();
    }

    /**
     * Pressing the panel's cancel hides the panel and opens the confirmation, which is then the
     * newest dialog.
     */
    private static SimpleDialog decline(RewardPanel panel) {
        panel.dialog.findViewById(R.id.reward_panel_cancel).performClick();
        assertFalse(panel.isShowing());
        return (SimpleDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void builderChoiceListsAndButtons() {
        BaseDialog single = new BaseDialog.Builder(activity).setTitle(R.color.core_dialog_line).setTitle(R.string.do_not_want_reward_alert)
                .setSingleChoiceItems(android.R.array.phoneTypes, 1, (d, which) -> heard.add("single " + which))
                .setPositiveButton(android.R.string.ok, (d, which) -> heard.add("positive " + (which == DialogInterface.BUTTON_POSITIVE)))
                .show();
        // Lets the list create its rows, because getChildAt returns null until they exist.
        ShadowLooper.idleMainLooper();
        ListView list = single.findViewById(android.R.id.list);
        assertEquals(1, list.getCheckedItemPosition());
        // Moving the check to row 2 reports "single 2". The dialog stays open until button1 is
        // pressed.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(2, list.getCheckedItemPosition());
        single.findViewById(android.R.id.button1).performClick();
        assertFalse(single.isShowing());

        // Sized to the array so each entry has a flag. Rows 0 and 2 start checked.
        boolean[] checked = new boolean[activity.getResources().getTextArray(android.R.array.phoneTypes).length];
        checked[0] = true;
        checked[2] = true;
        BaseDialog multi = new BaseDialog.Builder(activity)
                .setMultiChoiceItems(android.R.array.phoneTypes, checked, (d, which, isChecked) -> heard.add("multi " + which + " " + isChecked))
                .setNegativeButton(android.R.string.cancel, (d, which) -> heard.add("negative")).show();
        ShadowLooper.idleMainLooper();
        list = multi.findViewById(android.R.id.list);
        assertTrue(list.isItemChecked(0) && !list.isItemChecked(1) && list.isItemChecked(2));
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The test expects the click to write into the caller's own array, not only into the list.
        assertTrue(checked[1]);
        multi.findViewById(android.R.id.button2).performClick();
        assertFalse(multi.isShowing());
        assertEquals("[single 2, positive true, multi 1 true, negative]", heard.toString());
    }
}
