/*
 * Handles a tap on a link span: hides the keyboard on the host activity's input field, then, once
 * the login check passes, opens the change-account screen.
 */
package com.qd.smreader.zone.account;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.personal.SimpleUrlSpan;

final class AccountUrlClickListener implements SimpleUrlSpan.OnUrlClickListener {
    final AccountUrlHost host;

    AccountUrlClickListener(final AccountUrlHost _host) {
        host = _host;
    }

	@Override
	public final void onClick(final String url, final View view) {
		CoverImageLoader.hideKeyboard(host.activity.inputEdit);	
		LoginManager.getInstance().checkLogin(host.activity, new LoginToChangeAccountCallback(this));
	}
}
