/*
 * Activity filter, holding a ShowResultActivity, that accepts a BaseActivity only when it is a
 * ChatMoreDetailActivity or a subclass of it; null is rejected.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.ChatMoreDetailActivity;
import com.qd.smreader.common.AppInstance;

final class ChatMoreDetailFilter implements AppInstance.ActivityFilter {
    final ShowResultActivity activity;

    ChatMoreDetailFilter(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean accept(final BaseActivity baseActivity) {        
		return baseActivity != null && baseActivity instanceof ChatMoreDetailActivity;
	}
}
