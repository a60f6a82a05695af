/*
 * Handles the sign button. A tap passes only when CoverImageLoader.isClickAllowed accepts the
 * view's hash code with 3000. An onlooker then gets the chat_sign_looker toast; otherwise message
 * 0 goes to signHandler if it exists.
 */
package com.qd.smreader.chat;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.util.CoverImageLoader;

final class SignClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 3000)) {
            if (this.activity.isLooker) {
                ToastUtils.show(R.string.chat_sign_looker);
            } else if (this.activity.signHandler != null) {
                this.activity.signHandler.sendEmptyMessage(0);
            }
        }
    }

    final ChatRoomActivity activity;

    SignClickListener(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }
}
