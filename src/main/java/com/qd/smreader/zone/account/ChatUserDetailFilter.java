/*
 * Activity filter, holding a ShowResultActivity, that accepts a BaseActivity only when it is a
 * ChatUserDetailActivity or a subclass of it; null is rejected.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.ChatUserDetailActivity;
import com.qd.smreader.common.AppInstance;

final class ChatUserDetailFilter implements AppInstance.ActivityFilter {
    final ShowResultActivity activity;

    ChatUserDetailFilter(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean accept(final BaseActivity baseActivity) {		
		return baseActivity != null && baseActivity instanceof ChatUserDetailActivity;
	}
}
