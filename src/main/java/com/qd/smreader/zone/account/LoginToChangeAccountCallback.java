package com.qd.smreader.zone.account;

import android.content.Intent;

final class LoginToChangeAccountCallback implements LoginManager.LoginCallback {
    final AccountUrlClickListener clickListener;

    LoginToChangeAccountCallback(final AccountUrlClickListener _listener) {
        clickListener = _listener;
    }

	@Override
	public final void logined() {
        Intent intent = new Intent(clickListener.host.activity, ChangeAccountActivity.class);
        clickListener.host.activity.startActivity(intent);
	}
}
