/*
 * Message handler for the invite-number screen, bound to the looper of the thread that creates it.
 * Code 1 finishes the activity, 2 shows the keyboard if the input exists, 3 calls makeRoom (sent
 * by the keyboard size listener), 4 calls showRefused, and any other code goes to the default
 * Handler.
 */
package com.qd.smreader.zone.account;

import android.os.Handler;
import android.os.Message;

import com.qd.smreader.util.CoverImageLoader;

final class InviteNumberHandler extends Handler {
    final InputInviteNumberActivity activity;

    InviteNumberHandler(final InputInviteNumberActivity _activity) {
        activity = _activity;
    }

    @Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.finish();
			break;
			
		case 2:
			if (activity.inputEdit != null) {
				CoverImageLoader.showKeyboard(activity.inputEdit);
			}
			break;
			
		case 3:
			InputInviteNumberActivity.makeRoom(activity);
			break;
			
		case 4:
			InputInviteNumberActivity.showRefused(activity);
			break;
			
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
