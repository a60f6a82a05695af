/*
 * Handles the result of the session load started by LoginWaitRunnable. Success forwards to the
 * original caller's logined(), while failure only shows the network toast, so the caller is not
 * called back.
 */
package com.qd.smreader.zone.account;

import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.home.callback.ResultCallback;

final class LoginWaitCallback extends ResultCallback {
    final LoginWaitRunnable runnable;

    LoginWaitCallback(final LoginWaitRunnable _runnable) {
        runnable = _runnable;
    }

	@Override
	public final void onFailure() {
        ToastUtils.show(R.string.current_net_suck, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess() {
        runnable.callback.logined();
	}
}
