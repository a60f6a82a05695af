/*
 * Runs after the login check. If a style is loaded it dispatches the sign action at once;
 * otherwise it pulls the style first and leaves the dispatch to SignNdactionPullListener.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;

import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.style.StyleHelper;

final class SignNdactionLoginCallback implements LoginManager.LoginCallback {
    final Activity activity;

    SignNdactionLoginCallback(final Activity _activity) {
        activity = _activity;
    }

	@Override
	public final void logined() {
	    if (StyleHelper.getStyle() == null) {
	        // 需要重新拉取个性参数
	        StyleHelper.pullStyle(new DataPullover(), false, new SignNdactionPullListener(this));
	        // Returning here keeps the dispatch from running against a null style; the pull
	        // listener does it later.
	        return;
	    }
        AccountLoginHelper.dispatchSignAction(activity);
	}
}
