/*
 * Drives removal of a chat message. onStart shows the list's loading view and starts a
 * RemoveMessageTask, and onSuccess or onFailure hides that view and shows any String result as a
 * toast.
 */
package com.qd.smreader.chat;

import com.qd.smreader.common.ToastUtils;

final class MessageRemoveCallback implements ChatRequest.Callback {
    final ChatRoomActivity activity;

    MessageRemoveCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onStart(Object obj) {
        if (this.activity.refreshListView != null) {
            this.activity.refreshListView.showLoadingView();
        }
        new RemoveMessageTask(this).execute(new Void[0]);
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.activity.refreshListView != null) {
            this.activity.refreshListView.hideLoadingView();
        }
        if (obj != null && (obj instanceof String)) {
            ToastUtils.show((String) obj);
        }
        // The list is changed only if the selected message is still in it, so a repeated success
        // or a cleared selection changes nothing; only then is refreshMessageList(true) called.
        if (this.activity.messageList != null && this.activity.selectedMessage != null && this.activity.messageList.contains(this.activity.selectedMessage)) {
            this.activity.messageList.remove(this.activity.selectedMessage);
            this.activity.refreshMessageList(true);
        }
    }

    @Override
    public final void onFailure(Object obj) {
        if (this.activity.refreshListView != null) {
            this.activity.refreshListView.hideLoadingView();
        }
        if (obj != null && (obj instanceof String)) {
            ToastUtils.show((String) obj);
        }
    }
}
