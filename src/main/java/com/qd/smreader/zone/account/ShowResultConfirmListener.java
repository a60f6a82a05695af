/*
 * Confirm button handler: sets RESULT_OK before finish() so the calling activity receives it, and
 * dismisses the activity's dialog if one is present.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;
import android.view.View;

final class ShowResultConfirmListener implements View.OnClickListener {
    final ShowResultActivity activity;

    ShowResultConfirmListener(final ShowResultActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onClick(final View v) {
		activity.setResult(Activity.RESULT_OK);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.finish();
	}
}
