/*
 * Completion listener for the style pull. On success it calls dispatchSignAction again, which
 * checks the activity and style before opening the page. On error it does nothing, so the sign
 * page is simply not opened.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;

final class SignNdactionPullListener implements OnDataPullListener {
    final SignNdactionLoginCallback signLogin;

    SignNdactionPullListener(final SignNdactionLoginCallback _signLogin) {
        signLogin = _signLogin;
    }

	@Override
	public final void onPulled(final int dataType, final Object result, final DataPullover.Request request) {
        AccountLoginHelper.dispatchSignAction(signLogin.activity);
	}

	@Override
	public final void onError(final int dataType, final int errorCode, final DataPullover.Request request) {
		
	}
}
