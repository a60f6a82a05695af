/*
 * Step that LoginManager hands to showWaiting when zone data isn't loaded. When run, it builds a
 * session request for the stored activity and executes it, and LoginWaitCallback routes the
 * outcome to the stored callback.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;

import com.qd.smreader.zone.session.auth.SessionLoader;

final class LoginWaitRunnable implements Runnable {
    final LoginManager loginManager;
    final Activity activity;
    final LoginManager.LoginCallback callback;

    LoginWaitRunnable(final LoginManager manager, final Activity _activity, final LoginManager.LoginCallback _callback) {
        loginManager = manager;
    	activity = _activity;
        callback = _callback;
    }

    @Override
    public final void run() {
		SessionLoader.execute(SessionLoader.createRequest(activity), new LoginWaitCallback(this));
    }

}
