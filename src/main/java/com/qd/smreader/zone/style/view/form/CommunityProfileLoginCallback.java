/*
 * Runs after login succeeds for a chat-entry tap and opens ChatUserDetailActivity for the form's
 * resID. It reads the owner and form through the CommunityChatLoginClickListener it holds.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.Intent;

import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.zone.account.LoginManager;
import com.qd.smreaderlib.util.LogUtils;

final class CommunityProfileLoginCallback implements LoginManager.LoginCallback {
  CommunityProfileLoginCallback(CommunityChatLoginClickListener clickListener) {
    parent = clickListener;
  }

  @Override
  public final void logined() {
    Activity activity = parent.owner.getActivity();
    // Nothing is started if the owner has no activity.
    if (null == activity) {
      return;
    }
    try {
      Intent intent = new Intent(activity, ChatUserDetailActivity.class);
      intent.putExtra("user_id", parent.form.resID);
      activity.startActivity(intent);
    } catch (Exception e) {
      // Exceptions from building or starting the intent are logged and go no further.
      LogUtils.e(e);
    }
  }

  final CommunityChatLoginClickListener parent;
}
