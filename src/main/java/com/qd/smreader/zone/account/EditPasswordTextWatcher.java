/*
 * After every edit, caps the new-password field at 12 characters and then enables the confirm
 * button only while EditPasswordActivity.canSubmit passes. It always reads newPasswordEdit,
 * whichever field it is attached to.
 */
package com.qd.smreader.zone.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.lrlisten.R;
import com.qd.smreader.common.ToastUtils;

final class EditPasswordTextWatcher implements TextWatcher {
    final EditPasswordActivity activity;

    EditPasswordTextWatcher(final EditPasswordActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		Editable editable = activity.newPasswordEdit.getText();
		int length = editable.length();
		
		// Pasting 15 characters shows the limit toast and keeps the first 12. If this watcher is
		// on that field, setText re-enters it with length 12, so the trimming does not repeat.
		if (length > 12) {
			ToastUtils.show(R.string.session_message_password_limit_alert, 300);
			CharSequence sequence = editable.subSequence(0, 12);
			activity.newPasswordEdit.setText(sequence);
			// The cursor is moved to the end because setText resets the selection.
			activity.newPasswordEdit.setSelection(sequence.length());
		}

		if (EditPasswordActivity.canSubmit(activity)) {
			activity.confirmButton.setEnabled(true);
		} else {
			activity.confirmButton.setEnabled(false);
		}
	}
}
