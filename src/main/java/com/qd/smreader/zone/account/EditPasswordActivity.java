package com.qd.smreader.zone.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.AppInstance;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.view.MyLinearLayout;

import org.json.JSONObject;

/**
 * Changes the account's password: the old one and a new one of 6 to 12 characters.
 */
public class EditPasswordActivity extends BaseActivity {
    /**
     * Lower bound for the new password's length; the upper bound of 12 is written out in
     * canSubmit.
     */
    static final int PASSWORD_MIN_LENGTH = 6;

    EditText passwordEdit;
    EditText newPasswordEdit;
    View confirmButton;
    View tipView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        MyLinearLayout root = (MyLinearLayout) findViewById(R.id.root);
        passwordEdit = (EditText) findViewById(R.id.password);
        newPasswordEdit = (EditText) findViewById(R.id.new_password);
        confirmButton = findViewById(R.id.confirm);
        tipView = findViewById(R.id.tip);
        // Runs on the main looper so it can change views. Only message 3 is handled; any other
        // message is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    // the keyboard came up: the tip makes room for the fields
                    tipView.setVisibility(View.GONE);
                }
            }
        };
        root.setOnClickListener(new EditPasswordClickListener(this));
        root.setOnSizeChangedListener(new EditPasswordKeyboardListener(this));
        EditPasswordTextWatcher watcher = new EditPasswordTextWatcher(this);
        passwordEdit.addTextChangedListener(watcher);
        newPasswordEdit.addTextChangedListener(watcher);
        // Starts disabled: with both fields empty, canSubmit cannot hold.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Both passwords are given and the new one is 6 to 12 characters long. */
    static boolean canSubmit(EditPasswordActivity activity) {
        // Counts characters of the text as typed: "123456" passes, and 13 characters fail.
        int length = activity.newPasswordEdit.length();
        return activity.passwordEdit.length() > 0 && length >= PASSWORD_MIN_LENGTH && length <= 12;
    }

    private void submit() {
        // Uri.encode escapes "&" and "=", so a password like "a&b" goes as "a%26b" and cannot
        // split the query.
        String href = "account/password?old=" + Uri.encode(passwordEdit.getText().toString()) + "&new="
                + Uri.encode(newPasswordEdit.getText().toString());
        // Disabled while the request runs so a second tap does not send again; every reply, null
        // included, enables it.
        confirmButton.setEnabled(false);
        AccountRequest.send(href, new AccountRequest.Listener() {
            @Override
            public void onReply(JSONObject reply) {
                confirmButton.setEnabled(true);
                if (reply == null) {
                    ToastUtils.show(R.string.current_net_suck, Toast.LENGTH_SHORT);
                    return;
                }
                ToastUtils.show(reply.optString("message"));
                if (AccountRequest.isOk(reply)) {
                    // the personal page shows the account as it was: it is opened afresh
                    for (BaseActivity detail : AppInstance.getInstance().findActivities(new MetaDetailActivityFilter(EditPasswordActivity.this))) {
                        detail.finish();
                    }
                    // Closes only on success; a refused change keeps the screen and what was
                    // typed.
                    finish();
                }
            }
        });
    }
}
