/*
 * Keeps the submit button enabled only while the input_phone field holds text, checking again on
 * every change. The text is read from the view found by id, not from the CharSequence the callback
 * passes in.
 */
package com.qd.smreader.zone.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.lrlisten.R;

final class InviteNumberPhoneWatcher implements TextWatcher {
    final InputInviteNumberActivity activity;

    InviteNumberPhoneWatcher(final InputInviteNumberActivity _activity) {
        activity = _activity;
    }

	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
		EditText editText = (EditText)activity.findViewById(R.id.input_phone);
		String inviteNumber = editText.getText().toString();
		// Null or empty text disables the button and returns early. For example, deleting the last
		// character disables it, and typing one character enables it again.
		if (TextUtils.isEmpty(inviteNumber) || inviteNumber.length() <= 0) {
			activity.submitButton.setEnabled(false);
			return;
		}
		activity.submitButton.setEnabled(true);
	}
	
	@Override
	public final void afterTextChanged(final Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		
	}
}
