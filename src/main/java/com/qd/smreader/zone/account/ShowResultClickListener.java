/*
 * Dialog button handler for ShowResultActivity: dismisses the dialog when one is passed and then
 * finishes the activity, whichever button was pressed.
 */
package com.qd.smreader.zone.account;

import android.content.DialogInterface;

final class ShowResultClickListener implements DialogInterface.OnClickListener {
    final ShowResultActivity activity;

    ShowResultClickListener(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        activity.finish();
	}
}
