package com.qd.smreader.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ListView;

import com.app.lrlisten.R;

/**
 * Sends the report of the message with the reason checked in the dialog; the backend's answer is
 * shown.
 */
final class ReportConfirmListener implements DialogInterface.OnClickListener {
    final ReportClickListener owner;

    ReportConfirmListener(ReportClickListener reportClickListener) {
        this.owner = reportClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked row's position indexes R.array.chat_user_report, so the dialog must list
        // that array in the same order.
        int checked = ((ListView) ((Dialog) dialog).findViewById(android.R.id.list)).getCheckedItemPosition();
        String reason = owner.owner.context.getResources().getStringArray(R.array.chat_user_report)[checked];
        // The backend's answer is shown as a toast.
        ChatRequest.send("chat/report?msgid=" + Uri.encode(owner.message.msgId) + "&reason=" + Uri.encode(reason), new ChatRequest.ToastCallback());
    }
}
