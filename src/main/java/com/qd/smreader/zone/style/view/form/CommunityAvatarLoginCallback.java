package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.Intent;

import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.zone.account.LoginManager;

/**
 * After login opens the community user's page, with resID as the user id.
 */
final class CommunityAvatarLoginCallback implements LoginManager.LoginCallback {
    final CommunityAvatarClickListener parent;

    CommunityAvatarLoginCallback(CommunityAvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void logined() {
        Activity activity = parent.owner.getActivity();
        // With no activity left after login, nothing opens.
        if (activity != null) {
            // The form's resID is passed as the user id; no nickname or avatar is sent.
            activity.startActivity(new Intent(activity, ChatUserDetailActivity.class).putExtra("user_id", parent.form.resID));
        }
    }
}
