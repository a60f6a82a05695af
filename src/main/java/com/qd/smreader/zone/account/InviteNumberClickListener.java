/*
 * Click handler that hides the keyboard for the invite-number input and clears its focus, so the
 * field stops taking typing until it is tapped again.
 */
package com.qd.smreader.zone.account;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

final class InviteNumberClickListener implements View.OnClickListener {
    final InputInviteNumberActivity activity;

    InviteNumberClickListener(final InputInviteNumberActivity _activity) {
        activity = _activity;
    }

    @Override
	public final void onClick(final View view) {
        CoverImageLoader.hideKeyboard(activity.inputEdit);
	    activity.inputEdit.clearFocus();
    }
}
