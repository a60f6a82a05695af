/*
 * On any click, hides the soft keyboard for both the current and the new password fields and
 * clears their focus, so the view it is attached to works as a tap-to-dismiss area for both
 * inputs.
 */
package com.qd.smreader.zone.account;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

final class EditPasswordClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordClickListener(final EditPasswordActivity _activity) {
        activity = _activity;
    }

    @Override
	public final void onClick(final View view) {
        CoverImageLoader.hideKeyboard(activity.passwordEdit);
    	activity.passwordEdit.clearFocus();
    	CoverImageLoader.hideKeyboard(activity.newPasswordEdit);
    	activity.newPasswordEdit.clearFocus();
    }
}
