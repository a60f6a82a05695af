package com.qd.smreader.zone.account;

import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.PullListener;

final class SignNdactionPullListener implements PullListener {
    final SignNdactionLoginCallback signLogin;

    SignNdactionPullListener(final SignNdactionLoginCallback _signLogin) {
        signLogin = _signLogin;
    }

	@Override
	public final void onPulled(final int dataType, final Object object, final DataPullover.PullResult pullResult) {
        AccountLoginHelper.dispatchSignAction(signLogin.activity);
	}

	@Override
	public final void onError(final int dataType, final int resultType, final DataPullover.PullResult pullResult) {
		
	}
}
