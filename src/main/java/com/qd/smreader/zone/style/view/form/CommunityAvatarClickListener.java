/*
 * Handles a tap on an avatar in the community form. LoginManager checks login with a
 * CommunityAvatarLoginCallback built on this listener. A statistics event with code 50500 is
 * logged on every tap, with no repeat-click guard.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.zone.account.LoginManager;

final class CommunityAvatarClickListener implements View.OnClickListener {
  final StyleCommunityFormView owner;
  final FormEntity.StyleForm21 form;

  CommunityAvatarClickListener(StyleCommunityFormView formView, FormEntity.StyleForm21 form21) {
    owner = formView;
    form = form21;
  }

  @Override
  public final void onClick(View view) {
    LoginManager.getInstance().checkLogin(owner.getActivity(), new CommunityAvatarLoginCallback(this));
    StatisticsReporter.onEvent(view.getContext(), 50500, "好友个人中心入口_点击社区鲜花达人头像查看");
  }
}
