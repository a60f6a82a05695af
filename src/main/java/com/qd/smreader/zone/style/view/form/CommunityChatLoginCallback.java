/*
 * Runs once login is confirmed for a community avatar tap. It opens ChatUserDetailActivity and
 * passes the form's resID as the "user_id" extra.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.Intent;

import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.zone.account.LoginManager;
import com.qd.smreaderlib.util.LogUtils;

final class CommunityChatLoginCallback implements LoginManager.LoginCallback {
  CommunityChatLoginCallback(CommunityAvatarLoginListener clickListener) {
    parent = clickListener;
  }

  @Override
  public final void logined() {
    Activity activity = parent.owner.getActivity();
    // The owner may have no activity when login completes; in that case nothing is started.
    if (null == activity) {
      return;
    }
    try {
      Intent intent = new Intent(activity, ChatUserDetailActivity.class);
      intent.putExtra("user_id", parent.form.resID);
      activity.startActivity(intent);
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }

  final CommunityAvatarLoginListener parent;
}
