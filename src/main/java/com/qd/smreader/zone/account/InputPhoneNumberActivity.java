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
 * Binds a phone number to the user; its link leads to signing in with an account instead.
 */
public class InputPhoneNumberActivity extends BaseActivity {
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
        tipView.setText(R.string.account_phone_tip);
        handler = new PhoneNumberHandler(this);
        root.setOnClickListener(new PhoneNumberClickListener(this));
        root.setOnSizeChangedListener(new PhoneNumberKeyboardListener(this));
        inputEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        new AccountUrlHost(this).attach((TextView) findViewById(R.id.account_link));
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
                AccountRequest.send("account/phone?number=" + Uri.encode(number), new AccountRequest.Listener() {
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
    static void access$6400(InputPhoneNumberActivity activity) {
        activity.tipView.setVisibility(View.GONE);
    }

    /** The number was refused: says why and lets the user type it again. */
    static void access$6500(InputPhoneNumberActivity activity) {
        ToastUtils.show(activity.resultMessage);
        activity.inputEdit.selectAll();
        activity.handler.sendEmptyMessage(2);
    }
}
