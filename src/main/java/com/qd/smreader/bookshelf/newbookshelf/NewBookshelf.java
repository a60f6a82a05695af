package com.qd.smreader.bookshelf.newbookshelf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.bookshelf.EditModeCallback;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.zone.account.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The bookshelf tab: the shelf's grid, its edit mode (select, delete, group, merge), the folder
 * browser, the empty shelf's import buttons and the chat entry.
 */
public class NewBookshelf extends BaseActivity implements EditModeCallback {
    /** The waiting message over the shelf. */
    final class Waiting {
        private int messageId;
        private boolean cancelable;

        Waiting setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        Waiting setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The message and the cancelable flag are read when the runnable runs, so a setMessage
         * before the delay ends changes what is shown.
         */
        void show(int delayMillis) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingText.setText(messageId);
                    showWaiting(cancelable, 0);
                }
            }, delayMillis);
        }

        void hide() {
            hideWaiting();
        }
    }

    /** Shows the waiting message and locks the grid while the waiting indicator is up. */
    final class StatePresenter {
        /**
         * The grid takes no touches while the waiting message is up.
         */
        void setShown(boolean shown) {
            waitingText.setVisibility(shown ? View.VISIBLE : View.GONE);
            gridView.setEnabled(!shown);
        }
    }

    Handler handler;
    BookshelfProcessor processor;
    View normalBar;
    View editBar;
    View bottomBar;
    BookshelfClassifierAdapter classifierAdapter;
    BookshelfFolderBrowserView folderBrowser;
    BookshelfGridView gridView;
    boolean visible;
    StatePresenter statePresenter;
    private Waiting waiting;
    private TextView waitingText;
    private View noBookView;
    private final DataPullover dataPullover = new DataPullover();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bookshelf);
        ShuCheng.bindTabBar(this, 0);
        normalBar = findViewById(R.id.bookshelf_normal_bar);
        editBar = findViewById(R.id.bookshelf_edit_bar);
        bottomBar = findViewById(R.id.bookshelf_bottom_bar);
        noBookView = findViewById(R.id.bookshelf_nobook);
        waitingText = (TextView) findViewById(R.id.bookshelf_waiting_text);
        gridView = (BookshelfGridView) findViewById(R.id.bookshelf_grid);
        folderBrowser = (BookshelfFolderBrowserView) findViewById(R.id.bookshelf_folder_browser);
        // On the main looper, so the views can be changed here whichever thread sends the message;
        // any what but 6 is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 6) {
                    // The selected items are deleted.
                    getWaiting().hide();
                    // Edit mode ends before the refresh, so the reload no longer lists the
                    // edit-only groups to move books into.
                    gridView.setEditMode(false);
                    refreshBookshelf();
                }
            }
        };
        // Made before the adapter and the folder browser, which both take it.
        processor = new BookshelfProcessor(this);
        processor.setEditModeCallback(this);
        statePresenter = new StatePresenter();
        setOnShowStateListener(new ShowStateListener(this));
        classifierAdapter = new BookshelfClassifierAdapter(this, processor);
        gridView.setShowAddSlot(true);
        gridView.setOnEditModeChangeListener(new EditModeChangeListener(this));
        gridView.setShadowListener(new ShadowDrawableListener(this));
        gridView.setAdapter(classifierAdapter);
        folderBrowser.setProcessor(processor);
        folderBrowser.setOnFolderActionListener(new FolderBrowserListener(this));
        NoBookButtonListener noBookListener = new NoBookButtonListener(this);
        findViewById(R.id.bookshelf_nobook_wifi).setOnClickListener(noBookListener);
        findViewById(R.id.bookshelf_nobook_native).setOnClickListener(noBookListener);
        findViewById(R.id.bookshelf_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setEditMode(true);
            }
        });
        findViewById(R.id.bookshelf_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setEditMode(false);
            }
        });
        findViewById(R.id.bookshelf_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        findViewById(R.id.bookshelf_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().checkLogin(NewBookshelf.this, new ChatRoomLoginListener(NewBookshelf.this));
            }
        });
        // Posted, so it runs only after onCreate has returned.
        handler.post(new SocketConnectRunnable(this));
        // The shelf ad is asked for once for each creation of the activity, not on every resume.
        dataPullover.pullNdData(DataPullover.Protocol.ACT, 0, RequestParamBuilder.build(ApplicationInit.baseUrl + "bookshelf/ad"),
                NdStyleFormData.class, new DataPullover.Request(), null, new AdFormDataListener(this), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // visible is true only between onResume and onPause.
        visible = true;
        // Reload first: pullUpdates takes the book names from the adapter's current items.
        refreshBookshelf();
        pullUpdates();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open folder first, then leaves edit mode, and only then leaves the
        // screen.
        if (folderBrowser.isOpen()) {
            folderBrowser.close();
        } else if (BookshelfEditManager.Holder.INSTANCE.isEditMode()) {
            gridView.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /** Reads the shelf again; a shelf with no books shows its import buttons. */
    public void refreshBookshelf() {
        classifierAdapter.reload();
        // Starts true, so a shelf with no items, or only the ad and group entries, counts as
        // empty.
        boolean empty = true;
        for (int i = 0; i < classifierAdapter.getCount(); i++) {
            BookshelfItem item = classifierAdapter.getItemAt(i);
            empty &= !item.isBook() && !item.isFolder();
        }
        noBookView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Asks the backend how many new chapters the shelf's books have. */
    private void pullUpdates() {
        // Only books at the shelf's top level are asked about, not books inside folders. Names are
        // joined by commas, as "A,B", then URI-encoded.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < classifierAdapter.getCount(); i++) {
            BookshelfItem item = classifierAdapter.getItemAt(i);
            if (item.isBook()) {
                names.append(names.length() > 0 ? "," : "").append(item.getName());
            }
        }
        // With no books on the shelf no request is sent.
        if (names.length() == 0) {
            return;
        }
        String url = ApplicationInit.baseUrl + "bookshelf/updates?books=" + android.net.Uri.encode(names.toString());
        dataPullover.pullNdData(DataPullover.Protocol.ACT, 0, RequestParamBuilder.build(url), JsonObject.class,
                new DataPullover.Request(), null, new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        // The reply must hold an "updates" object of name to count. The counts
                        // replace all earlier ones; a book not named gets 0.
                        Map<String, Integer> counts = new HashMap<String, Integer>();
                        JsonObject updates = ((JsonObject) result).getAsJsonObject("updates");
                        for (Map.Entry<String, JsonElement> entry : updates.entrySet()) {
                            counts.put(entry.getKey(), Integer.valueOf(entry.getValue().getAsInt()));
                        }
                        BookshelfDataManager.getInstance().setUpdateCounts(counts);
                        classifierAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                    }
                }, false);
    }

    Waiting getWaiting() {
        if (waiting == null) {
            waiting = new Waiting();
        }
        return waiting;
    }

    /** Opens the folder item in the folder browser. */
    void handleItemClick(BookshelfItemView view) {
        // The browser gets the item and where it sits in the grid.
        folderBrowser.open(view.getItemData(), view.getDisplayIndex());
    }

    /** Asks before deleting the selected items. */
    void confirmDelete() {
        // With nothing selected there is only a toast and no dialog.
        if (BookshelfEditManager.Holder.INSTANCE.getSelectedPaths().isEmpty()) {
            ToastUtils.show(R.string.bookshelf_delete_none);
            return;
        }
        new BaseDialog.Builder(this).setMessage(R.string.bookshelf_delete_confirm)
                .setPositiveButton(R.string.bookshelf_delete_ok, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.bookshelf_delete_cancel, new BookshelfDialogNoopListener(this)).show();
    }

    @Override
    public void onEditStart() {
        refreshBookshelf();
    }

    @Override
    public void onEditEnd() {
        refreshBookshelf();
    }
}
