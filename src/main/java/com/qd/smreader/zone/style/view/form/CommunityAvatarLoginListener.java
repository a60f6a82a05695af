/*
 * On a tap, asks LoginManager to check login against the owner's activity, passing a
 * CommunityChatLoginCallback. After login, that callback opens ChatUserDetailActivity for this
 * form's resID.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.account.LoginManager;

final class CommunityAvatarLoginListener implements View.OnClickListener {
  final StyleCommunityFormView owner;
  final FormEntity.StyleForm21 form;

  CommunityAvatarLoginListener(StyleCommunityFormView formView, FormEntity.StyleForm21 form21) {
    owner = formView;
    form = form21;
  }

  @Override
  public final void onClick(View view) {
    LoginManager.getInstance().checkLogin(owner.getActivity(), new CommunityChatLoginCallback(this));
  }
}
