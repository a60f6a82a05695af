package com.qd.smreader.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.app.lrlisten.R;
import com.qd.smreader.*;
import com.qd.smreader.BackendTest;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.chat.socket.ChatSocketManager;
import com.qd.smreader.zone.SignChoiceActivity;
import com.qd.smreader.zone.account.LoginManager;
import com.qd.smreader.zone.session.ZoneDataHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.backend.*;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        ZoneDataHelper.setSession(null, null, null);
        // A socket left open by an earlier test must close before a room opens.
        Waits.until(() -> !ChatSocketManager.getInstance().isConnected());
    }

    private ChatRoomActivity open(String bookId, boolean login) throws Exception {
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("book_id", bookId)).setup().get();
        // && binds tighter than ||. The room is ready once its three seeded messages are in and
        // loading has stopped, or once the error view shows.
        Waits.until(() -> room.messageList.size() == 3 && !room.refreshListView.isLoading() || room.errorView.isShown());
        if (login) {
            LoginManager.getInstance().checkLogin(room, () -> { });
            Waits.until(ZoneDataHelper::isLoaded);
        }
        return room;
    }

    /**
     * Returns the dialog so the caller can check whether it closed.
     */
    private static Dialog click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    private static void send(ChatRoomActivity room, String text) {
        room.inputView.setText(text);
        room.findViewById(R.id.chat_room_send).performClick();
    }

    private static int pixel(View view) {
        // Reads pixel (1,1) from an ImageView's drawable, or else from the background. The
        // expected colours tell the served images apart.
        return ((BitmapDrawable) (view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())).getBitmap().getPixel(1, 1);
    }

    @Test
    public void opensTheBookRoomOrShowsTheError() throws Exception {
        ChatRoomActivity room = open("b1", false);
        assertEquals("山海经(5人)", room.titleView.getText().toString());
        assertEquals("面壁者罗辑！", room.messageList.get(2).getMessage());
        assertTrue(room.contentLayout.isShown());

        // No room exists for b9, so only the error view shows.
        assertTrue(open("b9", false).errorView.isShown());
    }

    @Test
    public void sendsTextAndPictureAndMarksAFailedSend() throws Exception {
        // Opens the session on the backend directly, so sent messages carry this user's name.
        ZoneDataHelper.setSession(backend.area(CoreArea.class).openSession("u100", "书友100").get("sessionId").getAsString(), "u100", "书友100");
        ChatRoomActivity room = open("b1", true);
        send(room, "你好");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://pictures/1");
        shadowOf(room.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        room.findViewById(R.id.chat_room_picture).performClick();
        // Feeds the picker result back with the content URI registered above.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        // Index 3 is the text and index 4 the picture. Both must reach SENT.
        Waits.until(() -> room.messageList.size() == 5 && room.messageList.get(4).sendState == ChatMessageData.SENT
                && room.messageList.get(3).sendState == ChatMessageData.SENT);
        assertEquals("你好", room.messageList.get(3).getMessage());
        assertEquals("书友100", room.messageList.get(3).userName);
        // The picture's ext info is width*height: 30 and 20 give "30*20".
        assertEquals("30*20", room.messageList.get(4).getExtInfo());
        // Three seeded messages plus the two just sent.
        assertEquals(5, backend.area(ChatArea.class).messageCount("r1"));

        // Stopping the backend drops the socket, so the next send is marked failed.
        backend.stop();
        Waits.until(() -> !ChatSocketManager.getInstance().isConnected());
        send(room, "断线了");
        Waits.until(() -> room.messageList.get(5).sendState == ChatMessageData.SEND_FAILED);
    }

    @Test
    public void deletesOnlyOwnSelectedMessage() throws Exception {
        ChatRoomActivity room = open("b1", true);
        // List positions run one ahead of messageList indexes. Position 1 is the first seeded
        // message, which is not this user's.
        room.refreshListView.getOnItemLongClickListener().onItemLongClick(room.refreshListView, null, 1, 0);
        click(android.R.id.button1);
        Waits.until(() -> "只能删除自己的消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, room.messageList.size());

        send(room, "删掉我");
        Waits.until(() -> room.messageList.size() == 4 && room.messageList.get(3).msgId != null);
        // Position 4 is index 3, the message just sent.
        room.refreshListView.getOnItemLongClickListener().onItemLongClick(room.refreshListView, null, 4, 0);
        click(android.R.id.button1);
        Waits.until(() -> "消息已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, room.messageList.size());
        assertEquals(3, backend.area(ChatArea.class).messageCount("r1"));
    }

    @Test
    public void reportsWithTheCheckedReasonOrCancels() throws Exception {
        ChatRoomActivity room = open("b1", false);
        View row = room.adapter.getView(0, null, room.refreshListView);
        row.findViewById(R.id.chat_item_report).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Four reasons, with the first checked by default. Position 2 is sent as "人身攻击" together
        // with the message id.
        assertEquals(4, reasons.getCount());
        assertEquals(0, reasons.getCheckedItemPosition());
        reasons.performItemClick(null, 2, 2);
        click(android.R.id.button1);
        Waits.until(() -> "举报已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("m1:人身攻击", backend.area(ChatArea.class).reports().get(0));

        row.findViewById(R.id.chat_item_report).performClick();
        // button2 cancels. The dialog closes and no second report is stored.
        assertFalse(click(android.R.id.button2).isShowing());
        assertEquals(1, backend.area(ChatArea.class).reports().size());
    }

    @Test
    public void signsInOnceInThreeSecondsAndLookersAreTold() throws Exception {
        ChatRoomActivity looker = open("b1", false);
        looker.findViewById(R.id.chat_room_sign).performClick();
        assertEquals(looker.getString(R.string.chat_sign_looker), ShadowToast.getTextOfLatestToast());

        ChatRoomActivity room = open("b1", true);
        room.findViewById(R.id.chat_room_sign).performClick();
        Waits.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // A second tap within three seconds gives no toast, even after waiting one second.
        room.findViewById(R.id.chat_room_sign).performClick();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPromptLogsInThenOpensTheSignPage() throws Exception {
        ChatRoomActivity room = open("b1", false);
        // A signed-out user's send adds nothing and prompts for login instead.
        send(room, "你好");
        assertEquals(3, room.messageList.size());
        assertFalse(click(android.R.id.button1).isShowing());
        assertEquals(SignChoiceActivity.class.getName(), Waits.nextStarted(room).getComponent().getClassName());
        // Confirming the prompt opens the sign page and clears looker mode.
        assertFalse(room.isLooker);
    }

    @Test
    public void loadsAvatarsAndPicturesAndOpensTheViewer() throws Exception {
        ChatRoomActivity room = open("b1", false);
        View first = room.adapter.getView(0, null, room.refreshListView);
        ChatMessageAdapter.ViewHolder picture = (ChatMessageAdapter.ViewHolder) room.adapter.getView(1, null, room.refreshListView).getTag();
        ChatMessageAdapter.ViewHolder text = (ChatMessageAdapter.ViewHolder) first.getTag();
        Waits.until(() -> picture.otherPictureView.getBitmap() != null && text.otherAvatarView.getBackground() != null
                && picture.otherAvatarView.getBackground() != null);
        assertEquals(0xFF3F51B5, pixel(text.otherAvatarView));
        assertEquals(0xFF9E9E9E, pixel(picture.otherAvatarView));

        picture.otherPictureView.performClick();
        Waits.until(() -> room.pictureViewer.isShowing());
        assertEquals(0xFFFF9800, pixel(room.pictureViewer.getImageView()));
        room.pictureViewer.dismiss();
        ChatMessageData lost = new ChatMessageData();
        lost.pictureUrl = backend.url() + "chat/picture/p9_x.png";
        // Message 0 to this handler opens the viewer for that message. A picture the backend lacks
        // (p9) shows a different image.
        room.pictureClickHandler.obtainMessage(0, lost).sendToTarget();
        Waits.until(() -> room.pictureViewer.isShowing());
        assertEquals(0xFFD32F2F, pixel(room.pictureViewer.getImageView()));
    }

    @Test
    public void commentTabTakesTheCommentFormTitle() throws Exception {
        ChatRoomActivity room = open("b1", false);
        Waits.until(() -> room.commentRoomTitle != null);
        // Tab 1 takes its title from the comment form, with the count in brackets.
        assertEquals("书友评论(12)", ((TextView) room.tabsView.getChildAt(1)).getText().toString());
    }

    @Test
    public void roomListOpensARoomAndPagingStateReachesTheMainThread() throws Exception {
        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        ListView rooms = list.findViewById(R.id.chat_room_list);
        Waits.until(() -> rooms.getCount() == 3);
        // Row 2 is the lobby room, of type 1.
        rooms.performItemClick(null, 2, 2);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("lobby", started.getStringExtra("book_id"));
        assertEquals(1, started.getIntExtra("room_type", 0));

        AtomicReference<Thread> heardOn = new AtomicReference<>();
        ChatRefreshManager.getInstance().addListener(state -> heardOn.set(Thread.currentThread()));
        // The page index is set from a background thread. Listeners must still be called on the
        // main thread.
        new Thread(() -> ChatRefreshManager.getInstance().setPageIndex(4)).start();
        Waits.until(() -> heardOn.get() != null);
        assertSame(Looper.getMainLooper().getThread(), heardOn.get());
        assertEquals(4, ChatRefreshManager.getInstance().getPageIndex());
    }
}
