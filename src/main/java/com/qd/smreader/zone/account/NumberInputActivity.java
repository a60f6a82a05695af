package com.qd.smreader.zone.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.view.MyLinearLayout;

import org.json.JSONObject;

/**
 * What the phone and invite number screens share: the input, its keyboard, and sending the
 * number (handler message 1 closes on success, 4 says why it was refused).
 */
abstract class NumberInputActivity extends BaseActivity {
    EditText inputEdit;
    View submitButton;
    TextView tipView;
    MyLinearLayout root;
    /**
     * True from just before super.onPause until onResume, so it already holds while the pause
     * runs.
     */
    boolean skipKeyboardToggle;
    /**
     * Set by each subclass's onCreate; replies send messages 1 and 4 to it.
     */
    Handler handler;
    /**
     * Holds the refusal text between the reply and message 4, because the message itself carries
     * nothing.
     */
    private String resultMessage;

    /** The backend request that sends the number. */
    abstract String submitHref(String number);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number);
        root = (MyLinearLayout) findViewById(R.id.root);
        inputEdit = (EditText) findViewById(R.id.input_phone);
        submitButton = findViewById(R.id.submit);
        tipView = (TextView) findViewById(R.id.tip);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        skipKeyboardToggle = false;
    }

    @Override
    protected void onPause() {
        skipKeyboardToggle = true;
        super.onPause();
    }

    private void submit() {
        // Trimmed and captured now; the request is built only once checkLogin reports a login.
        final String number = inputEdit.getText().toString().trim();
        LoginManager.getInstance().checkLogin(this, new LoginManager.LoginCallback() {
            @Override
            public void logined() {
                AccountRequest.send(submitHref(number), new AccountRequest.Listener() {
                    @Override
                    public void onReply(JSONObject reply) {
                        // No reply: only a toast, no message, so the screen stays as it is.
                        if (reply == null) {
                            ToastUtils.show(R.string.current_net_suck, Toast.LENGTH_SHORT);
                        } else if (AccountRequest.isOk(reply)) {
                            ToastUtils.show(reply.optString("message"));
                            handler.sendEmptyMessage(1);
                        } else {
                            resultMessage = reply.optString("message");
                            handler.sendEmptyMessage(4);
                        }
                    }
                });
            }
        });
    }

    /** The keyboard came up: the tip makes room for the input and the submit button. */
    void makeRoom() {
        tipView.setVisibility(View.GONE);
    }

    /** The number was refused: says why and lets the user type it again. */
    void showRefused() {
        // Reads the text stored just before message 4 was sent.
        ToastUtils.show(resultMessage);
        // Selected so that typing replaces the refused number.
        inputEdit.selectAll();
        handler.sendEmptyMessage(2);
    }
}
