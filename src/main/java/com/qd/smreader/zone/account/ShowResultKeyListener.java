/*
 * Key handler for the result dialog. Back removes the managed dialog by dialogId and finishes the
 * activity, returning true to consume the key; any other key returns false and gets default
 * handling.
 */
package com.qd.smreader.zone.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ShowResultKeyListener implements DialogInterface.OnKeyListener {
    final ShowResultActivity activity;

    ShowResultKeyListener(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	activity.removeDialog(activity.dialogId);
        	activity.finish();
            return true;
        }
        return false;
	}
}
