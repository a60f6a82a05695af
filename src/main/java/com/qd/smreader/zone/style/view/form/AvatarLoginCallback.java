package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.Intent;

import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.zone.account.LoginManager;

/**
 * After login opens the commenter's user page.
 */
final class AvatarLoginCallback implements LoginManager.LoginCallback {
    final AvatarClickListener parent;

    AvatarLoginCallback(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void logined() {
        Activity activity = parent.owner.getActivity();
        // The owner's activity may be gone by the time login finishes; then no page opens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatUserDetailActivity.class);
        // The author's id, nickname and avatar as given to AvatarClickListener.
        intent.putExtra("user_id", parent.userId);
        intent.putExtra("nickname", parent.nickname);
        intent.putExtra("avatar_url", parent.avatarUrl);
        activity.startActivity(intent);
    }
}
