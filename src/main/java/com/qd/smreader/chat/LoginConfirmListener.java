package com.qd.smreader.chat;

import android.content.DialogInterface;

import com.qd.smreader.zone.account.LoginManager;

/**
 * Calls dismissLoginDialog first, then runs the login check. On login, the pending action is run.
 */
final class LoginConfirmListener implements DialogInterface.OnClickListener {
    final ChatRoomActivity activity;

    LoginConfirmListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ChatRoomActivity.dismissLoginDialog(this.activity);
        LoginManager.getInstance().checkLogin(this.activity.context, new LoginCallback(this));
    }
}
