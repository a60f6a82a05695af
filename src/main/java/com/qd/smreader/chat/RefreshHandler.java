package com.qd.smreader.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the posted paging state to each of the manager's listeners.
 */
final class RefreshHandler extends Handler {
    final ChatRefreshManager manager;

    RefreshHandler(ChatRefreshManager chatRefreshManager, Looper looper) {
        super(looper);
        this.manager = chatRefreshManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // When there are no listeners, the posted state is dropped.
        if (manager.listeners == null) {
            return;
        }
        // Loops over a copy so a listener may add or remove listeners while it is being called.
        for (ChatRefreshManager.ChangeListener listener : new java.util.ArrayList<>(manager.listeners)) {
            listener.onDataChanged(msg.obj);
        }
    }
}
