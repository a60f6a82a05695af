package com.qd.smreader.zone.account;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.qd.smreader.zone.personal.SimpleUrlSpan;

/**
 * Puts the "sign in with an account" link of the phone number screen into a text view.
 */
final class AccountUrlHost {
    final InputPhoneNumberActivity activity;

    AccountUrlHost(final InputPhoneNumberActivity _activity) {
        activity = _activity;
    }

    void attach(final TextView textView) {
        // Wraps whatever text the view holds now, so the text must be set before attach.
        SpannableString text = new SpannableString(textView.getText());
        // The whole text is one link, from 0 to its length. LinkMovementMethod is what lets the
        // span take clicks.
        text.setSpan(new SimpleUrlSpan("account", new AccountUrlClickListener(this)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
