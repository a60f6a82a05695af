package com.qd.smreader.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.google.gson.JsonObject;
import com.qd.netprotocol.NdDataHelper;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.data.BookRoomData;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.chat.socket.ChatSocketClient;
import com.qd.smreader.chat.view.ChatPictureViewer;
import com.qd.smreader.chat.view.ChatRefreshListView;
import com.qd.smreader.chat.view.ChatTabsView;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A book's chat room (extra "book_id"; "room_type" 1 for a public room). Loads the room, joins it
 * on the chat socket and pages its messages through ChatRefreshManager; a book's room also shows
 * its comment tab.
 */
public class ChatRoomActivity extends BaseActivity implements ChatRefreshManager.ChangeListener, ChatSocketClient.OnMessageListener,
        OnDataPullListener {
    /**
     * Used both as the page size asked for and in the hasMore count.
     */
    static final int PAGE_SIZE = 20;
    static final int REQUEST_PICTURE = 1;

    Activity context = this;
    String bookId;
    int roomType;
    BookRoomData roomData;
    String roomId;
    String roomName;
    int userCount;
    boolean isRoomLoading;
    boolean isLooker;
    String commentRoomTitle;
    NdStyleFormData commentForm;
    final List<ChatMessageData> messageList = new ArrayList<>();
    ChatMessageData selectedMessage;

    ChatRefreshListView refreshListView;
    View contentLayout;
    View errorView;
    TextView titleView;
    TextView commentView;
    EditText inputView;
    ChatTabsView tabsView;
    ChatPictureViewer pictureViewer;
    ChatMessageAdapter adapter;
    BaseDialog loginDialog;
    final MessageSendHandler messageSendHandler = new MessageSendHandler(this);
    final PictureClickHandler pictureClickHandler = new PictureClickHandler(this);
    final StyleFormListener styleFormListener = new StyleFormListener(this);
    private boolean pageLoading;
    private boolean hasMore;
    /**
     * Keeps send tags distinct when two sends fall in the same millisecond.
     */
    private int sendCount;

    /** what 0: sign in to the room. */
    Handler signHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // ToastCallback shows the reply's message whatever the outcome.
                ChatRequest.send("chat/sign?roomid=" + Uri.encode(roomId), new ChatRequest.ToastCallback());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room);
        bookId = getIntent().getStringExtra("book_id");
        roomType = getIntent().getIntExtra("room_type", 0);
        titleView = (TextView) findViewById(R.id.chat_room_title);
        commentView = (TextView) findViewById(R.id.chat_room_comment);
        inputView = (EditText) findViewById(R.id.chat_room_input);
        contentLayout = findViewById(R.id.chat_room_content);
        errorView = findViewById(R.id.chat_room_error);
        tabsView = (ChatTabsView) findViewById(R.id.chat_room_tabs);
        // Only a book's room (type 0) has tabs.
        tabsView.setVisibility(roomType == 0 ? View.VISIBLE : View.GONE);
        tabsView.setOnTabSelectedListener(new ChatTabsView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Tab 0 shows the messages, tab 1 the comment page.
                refreshListView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                commentView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
            }
        });
        refreshListView = (ChatRefreshListView) findViewById(R.id.chat_room_list);
        adapter = new ChatMessageAdapter(this, messageList);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnHeaderRefreshListener(new ChatRefreshListView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // With no older page the header's spinner stops at once.
                if (!hasMore) {
                    refreshListView.doHeaderViewRefreshComplete();
                    return;
                }
                // Only moves the paging state to the next, older page; the load itself happens in
                // onDataChanged.
                ChatRefreshManager.getInstance().setPageIndex(ChatRefreshManager.getInstance().getPageIndex() + 1);
                ChatRefreshManager.getInstance().setRefreshing(true);
            }
        });
        refreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field so the confirm button reads it.
                selectedMessage = (ChatMessageData) parent.getItemAtPosition(position);
                new BaseDialog.Builder(ChatRoomActivity.this).setMessage(R.string.chat_delete_confirm).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.common_btn_confirm, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                new MessageRemoveCallback(ChatRoomActivity.this).onStart(selectedMessage);
                            }
                        }).show();
                return true;
            }
        });
        pictureViewer = new ChatPictureViewer(this);
        findViewById(R.id.chat_room_sign).setOnClickListener(new SignClickListener(this));
        findViewById(R.id.chat_room_send).setOnClickListener(new RoomClickListener());
        findViewById(R.id.chat_room_picture).setOnClickListener(new RoomClickListener());
        findViewById(R.id.chat_room_more).setOnClickListener(new RoomClickListener());
        errorView.setOnClickListener(new RoomClickListener());
        setOnShowStateListener(new OnShowStateListener() {
            @Override
            public void onShowStateChanged(boolean shown, int type) {
                // Rechecked whenever the show state changes, since login can happen on another
                // screen.
                isLooker = !ZoneDataHelper.isLoaded();
            }
        });
        ChatRefreshManager.getInstance().addListener(this);
        loadRoom();
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate; both listeners are dropped here so neither holds this activity.
        ChatRefreshManager.getInstance().removeListener(this);
        ChatSocketClient.getInstance().setOnMessageListener(null);
        super.onDestroy();
    }

    void loadRoom() {
        // Set before the load; the error view won't start a second load while it is true.
        isRoomLoading = true;
        errorView.setVisibility(View.GONE);
        new RoomLoadCallback(this).onStart(bookId);
    }

    /** Joins the loaded room on the socket, loads its latest messages and, for a book, its comment form. */
    void enterRoom() {
        isLooker = !ZoneDataHelper.isLoaded();
        titleView.setText(getString(R.string.chat_room_title_format, roomName, userCount));
        // Copied into a final local for the thread.
        final String joined = roomId;
        ChatSocketClient.getInstance().setOnMessageListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatSocketClient.getInstance().joinRoom(joined);
            }
        }).start();
        // Reset, page size and page 1 are set before refreshing is turned on, which starts the
        // first page.
        ChatRefreshManager.getInstance().reset();
        ChatRefreshManager.getInstance().setPageSize(PAGE_SIZE);
        ChatRefreshManager.getInstance().setPageIndex(1);
        ChatRefreshManager.getInstance().setRefreshing(true);
        if (roomType == 0) {
            // Only a book's room has a comment form.
            new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl("chat/comment?bookid=" + Uri.encode(bookId)),
                    NdStyleFormData.class, new DataPullover.Request(), null, this, false);
        }
    }

    void onRoomLoadFailed() {
        showLoadError(this, true);
    }

    /** Shows (or hides) the failed-load state; tapping it loads the room again. */
    static void showLoadError(ChatRoomActivity activity, boolean show) {
        // Ends the loading state also when the error is hidden.
        activity.isRoomLoading = false;
        activity.refreshListView.hideLoadingView();
        activity.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The login prompt's confirm: the prompt goes before the login check runs. */
    static void dismissLoginDialog(ChatRoomActivity activity) {
        if (activity.loginDialog != null) {
            activity.loginDialog.dismiss();
        }
    }

    /** Keeps the room's comment form and shows its title on the comment tab's page. */
    static void showCommentForm(ChatRoomActivity activity, NdStyleFormData form) {
        activity.commentForm = form;
        activity.commentView.setText(form.title);
    }

    @Override
    public void onPulled(int dataType, Object data, DataPullover.Request request) {
        styleFormListener.onStyleFormSelected((NdStyleFormData) data);
    }

    @Override
    public void onError(int dataType, int errorCode, DataPullover.Request request) {
        styleFormListener.onStyleFormCancel();
    }

    /** The paging state changed: a refreshing state loads its page. */
    @Override
    public void onDataChanged(Object object) {
        ChatRefreshManager.ChatState state = (ChatRefreshManager.ChatState) object;
        // Ignores non-refreshing states, loads only one page at a time, and waits until the room
        // id is known.
        if (!state.refresh || pageLoading || roomId == null) {
            return;
        }
        pageLoading = true;
        // Captured so the reply is handled as the page that was asked for.
        final int pageIndex = state.pageIndex;
        refreshListView.showLoadingView();
        ChatRequest.send("chat/messages?roomid=" + Uri.encode(roomId) + "&pageindex=" + pageIndex + "&pagesize=" + state.pageSize,
                new ChatRequest.Callback() {
                    @Override
                    public void onStart(Object obj) {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        JsonObject reply = (JsonObject) obj;
                        List<ChatMessageData> page = new ArrayList<>();
                        for (com.google.gson.JsonElement element : reply.getAsJsonArray("messages")) {
                            page.add(NdDataHelper.gson().fromJson(element, ChatMessageData.class));
                        }
                        // Page 1 replaces the list; later pages are older messages and go in
                        // front.
                        if (pageIndex == 1) {
                            messageList.clear();
                        }
                        messageList.addAll(0, page);
                        // With total 45, page 2 gives 45 > 40, more left; page 3 gives 45 > 60,
                        // none.
                        hasMore = reply.get("total").getAsInt() > pageIndex * PAGE_SIZE;
                        pageDone();
                        // Only the first page scrolls to the newest message.
                        refreshMessageList(pageIndex == 1);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        ToastUtils.show((String) obj);
                        pageDone();
                    }
                });
    }

    private void pageDone() {
        pageLoading = false;
        refreshListView.hideLoadingView();
        refreshListView.doHeaderViewRefreshComplete();
        // Turning refreshing off lets the next header pull ask for another page.
        ChatRefreshManager.getInstance().setRefreshing(false);
    }

    void refreshMessageList(boolean scroll) {
        adapter.notifyDataSetChanged();
        if (scroll) {
            // The last row is the newest message.
            refreshListView.setSelection(refreshListView.getCount() - 1);
        }
    }

    void updateSendState(String sendRoomId, String sendTag, int state) {
        for (ChatMessageData message : messageList) {
            // Every message of that room with the tag takes the state.
            if (sendRoomId.equals(message.roomId) && sendTag.equals(message.getSendTag())) {
                message.sendState = state;
            }
        }
        refreshMessageList(false);
    }

    /** A message of the room came in: the echo of an own message replaces it, others are added. */
    @Override
    public void onMessageReceived(ChatMessageData message) {
        // Messages of other rooms are dropped.
        if (!message.roomId.equals(roomId)) {
            return;
        }
        for (int i = 0; i < messageList.size(); i++) {
            // The echo of an own message replaces the local copy sent with the same tag, so it
            // doesn't show twice. Messages without a tag are always added.
            if (message.sendTag != null && message.sendTag.equals(messageList.get(i).sendTag)) {
                messageList.set(i, message);
                refreshMessageList(false);
                return;
            }
        }
        messageList.add(message);
        refreshMessageList(true);
    }

    void send(int mode, String text, String pictureUrl) {
        ChatMessageData message = new ChatMessageData();
        message.roomId = roomId;
        message.userId = ZoneDataHelper.getUserId();
        message.userName = ZoneDataHelper.getUserName();
        message.messageMode = mode;
        message.message = text;
        message.pictureUrl = pictureUrl;
        // userId-millis-count; for user 42 and the third send, "42-<millis>-3".
        message.sendTag = ZoneDataHelper.getUserId() + "-" + System.currentTimeMillis() + "-" + (++sendCount);
        message.sendState = ChatMessageData.SENDING;
        // Shown at once as sending, before the handler sends it.
        messageList.add(message);
        refreshMessageList(true);
        messageSendHandler.obtainMessage(0, message).sendToTarget();
    }

    /** A looker must log in before writing. */
    private boolean gate() {
        // Rechecked on every write attempt; false also shows the login prompt.
        isLooker = !ZoneDataHelper.isLoaded();
        if (isLooker) {
            loginDialog = new BaseDialog.Builder(this).setMessage(R.string.chat_login_prompt).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.common_btn_confirm, new LoginConfirmListener(this)).show();
        }
        return !isLooker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data is ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri picture = data.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // Read fully into memory in 8 KB chunks and uploaded off the main thread, since
                // the upload blocks.
                try (InputStream in = getContentResolver().openInputStream(picture)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    url = ChatRequest.upload(out.toByteArray());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                final String uploaded = url;
                // Back on the main thread, since send changes the list and its views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded == null) {
                            ToastUtils.show(R.string.chat_picture_failed);
                        } else {
                            send(ChatMessageData.MODE_PICTURE, null, uploaded);
                        }
                    }
                });
            }
        }).start();
    }

    private final class RoomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.chat_room_error) {
                // Ignored while a load is running.
                if (!isRoomLoading) {
                    loadRoom();
                }
            } else if (id == R.id.chat_room_more) {
                if (roomId != null) {
                    startActivity(new Intent(context, ChatMoreDetailActivity.class).putExtra("room_id", roomId));
                }
            } else if (roomId != null && gate()) {
                if (id == R.id.chat_room_picture) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
                } else if (!TextUtils.isEmpty(inputView.getText().toString().trim())) {
                    send(ChatMessageData.MODE_TEXT, inputView.getText().toString().trim(), null);
                    inputView.setText("");
                }
            }
        }
    }
}
