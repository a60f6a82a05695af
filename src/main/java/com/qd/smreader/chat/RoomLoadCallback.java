/*
 * Loads a chat room. onStart shows the loading view and starts a LoadRoomTask, and onSuccess and
 * onFailure first end any header pull-to-refresh. A BookRoomData result fills the activity's room
 * id, name and user count, shows the content and enters the room; any other result counts as a
 * load failure.
 */
package com.qd.smreader.chat;

import android.view.View;

import com.qd.smreader.chat.data.BookRoomData;

final class RoomLoadCallback implements ChatRequest.Callback {
    final ChatRoomActivity activity;

    RoomLoadCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onStart(Object obj) {
        if (this.activity.refreshListView != null) {
            this.activity.refreshListView.showLoadingView();
        }
        new LoadRoomTask(this).execute(new Void[0]);
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.activity.refreshListView != null && this.activity.refreshListView.isHeaderViewRefresh()) {
            this.activity.refreshListView.doHeaderViewRefreshComplete();
        }
        // A null or non-BookRoomData result goes to onRoomLoadFailed and leaves the room fields
        // and isRoomLoading untouched.
        if (obj == null || !(obj instanceof BookRoomData)) {
            this.activity.onRoomLoadFailed();
            return;
        }
        BookRoomData bookRoomData = (BookRoomData) obj;
        this.activity.roomId = bookRoomData.roomId;
        this.activity.roomName = bookRoomData.roomName;
        this.activity.userCount = bookRoomData.userCount;
        if (this.activity.contentLayout != null) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
        }
        // isRoomLoading is cleared before enterRoom, and enterRoom runs with the new room id and
        // name already set.
        this.activity.isRoomLoading = false;
        this.activity.enterRoom();
    }

    @Override
    public final void onFailure(Object obj) {
        if (this.activity.refreshListView != null && this.activity.refreshListView.isHeaderViewRefresh()) {
            this.activity.refreshListView.doHeaderViewRefreshComplete();
        }
        // The header refresh is completed before showLoadError runs, matching onSuccess.
        ChatRoomActivity.showLoadError(this.activity, true);
    }
}
