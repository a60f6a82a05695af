/*
 * Shows the soft keyboard when the view gains focus and hides it when focus is lost. While the
 * activity's skipKeyboardToggle flag is set, focus changes leave the keyboard untouched.
 */
package com.qd.smreader.zone.account;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    final InputPhoneNumberActivity activity;

    PhoneNumberFocusListener(final InputPhoneNumberActivity _activity) {
        activity = _activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (activity.skipKeyboardToggle) {
            return ;
        }
        if (!hasFocus) {
            CoverImageLoader.hideKeyboard(view);
        } else {
            CoverImageLoader.showKeyboard(view);
        }
    }
}
