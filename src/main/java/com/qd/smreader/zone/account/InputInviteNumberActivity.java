package com.qd.smreader.zone.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.view.MyLinearLayout;

import org.json.JSONObject;

/**
 * Sends the invite number the user got from another reader.
 */
public class InputInviteNumberActivity extends BaseActivity {
    EditText inputEdit;
    View submitButton;
    TextView tipView;
    boolean skipKeyboardToggle;
    Handler handler;
    private String resultMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number);
        MyLinearLayout root = (MyLinearLayout) findViewById(R.id.root);
        inputEdit = (EditText) findViewById(R.id.input_phone);
        submitButton = findViewById(R.id.submit);
        tipView = (TextView) findViewById(R.id.tip);
        tipView.setText(R.string.account_invite_tip);
        handler = new InviteNumberHandler(this);
        root.setOnClickListener(new InviteNumberClickListener(this));
        root.setOnSizeChangedListener(new InviteNumberKeyboardListener(this));
        inputEdit.setOnFocusChangeListener(new InviteNumberFocusListener(this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.account_link).setVisibility(View.GONE);
        inputEdit.addTextChangedListener(new InviteNumberPhoneWatcher(this));
        submitButton.setEnabled(false);
        handler.sendEmptyMessageDelayed(2, 300);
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
        final String number = inputEdit.getText().toString().trim();
        LoginManager.getInstance().checkLogin(this, new LoginManager.LoginCallback() {
            @Override
            public void logined() {
                AccountRequest.send("account/invite?number=" + Uri.encode(number), new AccountRequest.Listener() {
                    @Override
                    public void onReply(JSONObject reply) {
                        if (reply == null) {
                            ToastUtils.show(R.string.current_net_suck, 0);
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
    static void access$6000(InputInviteNumberActivity activity) {
        activity.tipView.setVisibility(View.GONE);
    }

    /** The invite number was refused: says why and lets the user type it again. */
    static void access$6100(InputInviteNumberActivity activity) {
        ToastUtils.show(activity.resultMessage);
        activity.inputEdit.selectAll();
        activity.handler.sendEmptyMessage(2);
    }
}
