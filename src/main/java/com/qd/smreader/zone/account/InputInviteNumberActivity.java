package com.qd.smreader.zone.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.lrlisten.R;

/**
 * Sends the invite number the user got from another reader.
 */
public class InputInviteNumberActivity extends NumberInputActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView.setText(R.string.account_invite_tip);
        // This screen has no link to signing in with an account.
        findViewById(R.id.account_link).setVisibility(View.GONE);
        // The base onCreate leaves handler null; it must be set before the message below and
        // before any reply arrives.
        handler = new InviteNumberHandler(this);
        root.setOnClickListener(new InviteNumberClickListener(this));
        root.setOnSizeChangedListener(new InviteNumberKeyboardListener(this));
        inputEdit.setOnFocusChangeListener(new InviteNumberFocusListener(this));
        inputEdit.addTextChangedListener(new InviteNumberPhoneWatcher(this));
        submitButton.setEnabled(false);
        // Message 2, 300 ms after creation, is the same message showRefused sends to let the user
        // type again.
        handler.sendEmptyMessageDelayed(2, 300);
    }

    @Override
    String submitHref(String number) {
        return "account/invite?number=" + Uri.encode(number);
    }

    /**
     * Lets the listener classes call makeRoom on this screen.
     */
    static void makeRoom(InputInviteNumberActivity activity) {
        activity.makeRoom();
    }

    /**
     * Lets the handler call showRefused on this screen.
     */
    static void showRefused(InputInviteNumberActivity activity) {
        activity.showRefused();
    }
}
