/*
 * Login callback used by AccountUrlClickListener: once the check passes, it starts
 * ChangeAccountActivity from the host activity reached through the listener's host field.
 */
package com.qd.smreader.zone.account;

import android.content.Intent;

final class LoginToChangeAccountCallback implements LoginManager.LoginCallback {
    final AccountUrlClickListener clickListener;

    LoginToChangeAccountCallback(final AccountUrlClickListener _listener) {
        clickListener = _listener;
    }

	@Override
	public final void logined() {
        clickListener.host.activity.startActivity(new Intent(clickListener.host.activity, ChangeAccountActivity.class));
	}
}
