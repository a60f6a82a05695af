/*
 * Activity filter, holding a ShowResultActivity, that accepts a BaseActivity only when it is a
 * ChatRoomActivity or a subclass of it; null is rejected.
 */
package com.qd.smreader.zone.account;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.ChatRoomActivity;
import com.qd.smreader.common.AppInstance;

final class ChatRoomFilter implements AppInstance.ActivityFilter {
    final ShowResultActivity activity;

    ChatRoomFilter(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean accept(final BaseActivity baseActivity) {
        return baseActivity != null && baseActivity instanceof ChatRoomActivity;
	}
}
