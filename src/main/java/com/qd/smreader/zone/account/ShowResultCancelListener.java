/*
 * When the dialog is cancelled, hands both dialog removal and finishing to
 * ShowResultActivity.removeDialogAndFinish, so that logic lives in the activity.
 */
package com.qd.smreader.zone.account;

import android.content.DialogInterface;

final class ShowResultCancelListener implements DialogInterface.OnCancelListener {
    final ShowResultActivity activity;

    ShowResultCancelListener(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onCancel(DialogInterface dialog) {		
		ShowResultActivity.removeDialogAndFinish(activity);
	}
}
