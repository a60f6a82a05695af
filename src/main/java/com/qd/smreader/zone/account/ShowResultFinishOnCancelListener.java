/*
 * Cancel handler that dismisses the given dialog, if any, and finishes ShowResultActivity. It does
 * this work itself instead of calling removeDialogAndFinish as ShowResultCancelListener does.
 */
package com.qd.smreader.zone.account;

import android.content.DialogInterface;

final class ShowResultFinishOnCancelListener implements DialogInterface.OnCancelListener {
    final ShowResultActivity activity;

    ShowResultFinishOnCancelListener(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {		
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        activity.finish();
	}
}
