package com.qd.smreader.zone.account;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.app.lrlisten.R;

/**
 * Binds a phone number to the user; its link leads to signing in with an account instead.
 */
public class InputPhoneNumberActivity extends NumberInputActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView.setText(R.string.account_phone_tip);
        handler = new PhoneNumberHandler(this);
        root.setOnClickListener(new PhoneNumberClickListener(this));
        root.setOnSizeChangedListener(new PhoneNumberKeyboardListener(this));
        inputEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        // Turns the link into the way to sign in with an account instead.
        new AccountUrlHost(this).attach((TextView) findViewById(R.id.account_link));
        // Same delayed message 2 as showRefused sends. Unlike the invite screen, the submit button
        // is not disabled here.
        handler.sendEmptyMessageDelayed(2, 300);
    }

    @Override
    String submitHref(String number) {
        return "account/phone?number=" + Uri.encode(number);
    }

    static void makeRoom(InputPhoneNumberActivity activity) {
        activity.makeRoom();
    }

    static void showRefused(InputPhoneNumberActivity activity) {
        activity.showRefused();
    }
}
