/*
 * Responds to a tap on a commenter's avatar in the book comment list. It asks LoginManager to
 * check login, passing an AvatarLoginCallback that wraps this listener, and it logs a statistics
 * event. The user id, nickname and avatar URL are kept beside the owning form view.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.account.LoginManager;

final class AvatarClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String userId;
    final String nickname;
    final String avatarUrl;

    AvatarClickListener(StyleCommentFormView formView, String userId, String nickname, String avatarUrl) {
        owner = formView;
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final void onClick(View view) {
        // isClickAllowed gets the view's hash code and 1000. When it refuses, neither the login
        // check nor the event runs.
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 1000)) {
            LoginManager.getInstance().checkLogin(owner.getActivity(), new AvatarLoginCallback(this));
            StatisticsReporter.onEvent(view.getContext(), 50500, "\u597D\u53CB\u4E2A\u4EBA\u4E2D\u5FC3\u5165\u53E3_\u70B9\u51FB\u4E66\u7C4D\u8BC4\u8BBA\u533A\u5934\u50CF\u67E5\u770B");
        }
    }
}
