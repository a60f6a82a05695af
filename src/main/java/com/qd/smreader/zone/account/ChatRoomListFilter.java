/*
 * Activity filter, holding a ShowResultActivity, that accepts a BaseActivity only when it is a
 * ChatRoomListActivity or a subclass; null is rejected.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.ChatRoomListActivity;
import com.qd.smreader.common.AppInstance;

final class ChatRoomListFilter implements AppInstance.ActivityFilter {
    final ShowResultActivity activity;

    ChatRoomListFilter(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean accept(final BaseActivity baseActivity) {
	  	return baseActivity != null && baseActivity instanceof ChatRoomListActivity;
	}
}
