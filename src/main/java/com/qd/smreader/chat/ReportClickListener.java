/*
 * Opens a cancelable report dialog for one chat message when its report view is tapped.
 */
package com.qd.smreader.chat;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.common.widget.dialog.BaseDialog;

final class ReportClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ChatMessageData message;

    ReportClickListener(ChatMessageAdapter adapter, ChatMessageData chatMessageData) {
        this.owner = adapter;
        this.message = chatMessageData;
    }

    @Override
    public final void onClick(View view) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this.owner.context);
        builder.setTitle(R.string.chat_user_report);
        // Item 0 starts selected. The item, cancel and confirm listeners each receive this object,
        // and through its fields the adapter and the reported message.
        builder.setSingleChoiceItems(R.array.chat_user_report, 0, new ReportItemClickListener(this));
        builder.setNegativeButton(R.string.cancel, new ReportCancelListener(this));
        builder.setPositiveButton(R.string.common_btn_confirm, new ReportConfirmListener(this));
        builder.setCancelable(true);
        builder.create().show();
    }
}
