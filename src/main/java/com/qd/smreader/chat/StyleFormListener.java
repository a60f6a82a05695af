/*
 * Reacts to a form picked in the style layout. The form is always shown through showCommentForm.
 * With room data loaded and room type 0, a title containing the comment_room_title string also
 * becomes commentRoomTitle and the text of tab 1. Cancel does nothing.
 */
package com.qd.smreader.chat;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.zone.style.view.StyleLayout;

final class StyleFormListener implements StyleLayout.OnStyleFormListener {
    final ChatRoomActivity activity;

    StyleFormListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onStyleFormSelected(NdStyleFormData ndStyleFormData) {
        ChatRoomActivity.showCommentForm(this.activity, ndStyleFormData);
        if (this.activity.roomData != null && this.activity.roomType == 0 && ndStyleFormData.title.contains(this.activity.context.getResources().getString(R.string.comment_room_title))) {
            this.activity.commentRoomTitle = ndStyleFormData.title;
            this.activity.tabsView.setTabsText(1, ndStyleFormData.title);
        }
    }

    @Override
    public final void onStyleFormCancel() {
    }
}
