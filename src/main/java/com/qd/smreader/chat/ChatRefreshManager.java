/*
 * Holds one process-wide paging and refresh state for the chat list and posts it to the main
 * thread on every change. Each setter goes through dispatch, which writes the values into the
 * single ChatState. dispatch then sends a message carrying that same object to a RefreshHandler on
 * the main looper. The handler is given this manager, and callers register listeners here.
 */
package com.qd.smreader.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatRefreshManager {
    private ChatState state;
    private Handler handler;
    private static volatile ChatRefreshManager instance = null;

    List<ChangeListener> listeners;

    /**
     * Double-checked locking on a volatile instance, so no thread sees it half built.
     */
    public static ChatRefreshManager getInstance() {
        if (instance == null) {
            synchronized (ChatRefreshManager.class) {
                if (instance == null) {
                    instance = new ChatRefreshManager();
                }
            }
        }
        return instance;
    }

    private ChatRefreshManager() {
        this.state = new ChatState();
        // Bound to the main looper, so the posted state is handled on the UI thread whichever
        // thread called a setter.
        this.handler = new RefreshHandler(this, Looper.getMainLooper());
    }

    public final void setPageSize(int pageSize) {
        // dispatch adds total onto the current total, so 0 keeps it as it is.
        dispatch(this.state.type, 0, this.state.hasMore, this.state.pageIndex, pageSize, this.state.refresh);
    }

    /**
     * Replaces only the refresh flag. Page index, page size, type and hasMore are passed back
     * unchanged, and total gets 0 added.
     */
    public final void setRefreshing(boolean isRefresh) {
        dispatch(this.state.type, 0, this.state.hasMore, this.state.pageIndex, this.state.pageSize, isRefresh);
    }

    public final void setPageIndex(int pageIndex) {
        dispatch(this.state.type, 0, this.state.hasMore, pageIndex, this.state.pageSize, this.state.refresh);
    }

    public final int getPageIndex() {
        return this.state.pageIndex;
    }

    /**
     * Clears total and refresh but keeps type, hasMore, page index and page size, then posts the
     * result like any other change.
     */
    public final void reset() {
        this.state.total = 0;
        this.state.refresh = false;
        dispatch(this.state.type, this.state.total, this.state.hasMore, this.state.pageIndex, this.state.pageSize, this.state.refresh);
    }

    // total accumulates; the other values replace the current state, which is then posted to the main thread
    private void dispatch(int type, int total, boolean hasMore, int pageIdx, int pageSize, boolean refresh) {
        this.state.type = type;
        this.state.total = total + this.state.total;
        this.state.hasMore = hasMore;
        this.state.pageIndex = pageIdx;
        this.state.pageSize = pageSize;
        this.state.refresh = refresh;

        Message message = this.handler.obtainMessage();
        // The message carries the live ChatState, not a copy, so if two changes happen before the
        // handler runs, both messages show the later values.
        message.obj = this.state;
        this.handler.sendMessage(message);
    }

    /**
     * Creates the list on first use. A null listener is ignored, and the same listener added twice
     * is stored twice.
     */
    public final void addListener(ChangeListener changeListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (changeListener != null) {
            listeners.add(changeListener);
        }
    }

    /**
     * Removes one occurrence per call, and does nothing before any listener has been added.
     */
    public final void removeListener(ChangeListener changeListener) {
        if (listeners != null) {
            if (changeListener != null) {
                listeners.remove(changeListener);
            }
        }
    }


    public final int getPageSize() {
        return state.pageSize;
    }

    /**
     * Shared by reference with every posted message; writing its public fields directly posts
     * nothing.
     */
    public static final class ChatState {
        public int type = 0;
        public int pageIndex = 0;
        public int pageSize = 0;
        public boolean hasMore = false;
        public int total = 0;
        public boolean refresh = false;
    }

    public interface ChangeListener {
        void onDataChanged(Object object);
    }
}
