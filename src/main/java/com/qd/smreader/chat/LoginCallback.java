/*
 * Runs after a login check passes and calls AccountLoginHelper.ensureLoggedIn with the chat room's
 * context, reached through the dialog listener that created it.
 */
package com.qd.smreader.chat;

import com.qd.smreader.zone.account.LoginManager;
import com.qd.smreader.zone.account.AccountLoginHelper;

final class LoginCallback implements LoginManager.LoginCallback {
    final LoginConfirmListener listener;

    LoginCallback(LoginConfirmListener loginConfirmListener) {
        this.listener = loginConfirmListener;
    }

    @Override
    public final void logined() {
        AccountLoginHelper.ensureLoggedIn(this.listener.activity.context);
    }
}
