package com.qd.smreader.zone.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.LogUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Signs in with an account and password, or with Weibo, QQ or WeChat, and switches the app's
 * session to that user.
 */
public class ChangeAccountActivity extends BaseActivity {
    /** The backend's platform names, by loginType: 0 account, 1 Weibo, 2 QQ, 3 WeChat. */
    private static final String[] PLATFORMS = { "account", "weibo", "qq", "wechat" };

    EditText accountEdit;
    EditText passwordEdit;
    /**
     * Index into PLATFORMS. Third-party sign-in needs it between 0 and 3, or login throws.
     */
    int loginType;
    AuthInfo authInfo;
    SsoHandler ssoHandler;
    Tencent tencent;
    QqLoginListener qqLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account);
        accountEdit = (EditText) findViewById(R.id.account);
        passwordEdit = (EditText) findViewById(R.id.password);
        ChangeAccountClickListener clickListener = new ChangeAccountClickListener(this);
        // One listener serves all seven buttons.
        for (int id : new int[] { R.id.common_back, R.id.right_view, R.id.hint, R.id.btn_login, R.id.login_weibo,
                R.id.login_weixin, R.id.login_qq }) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    void goBack() {
        finish();
    }

    /** The title bar's right view: sign in with a phone number instead. */
    static void openPhoneNumberInput(ChangeAccountActivity activity) {
        activity.startActivity(new Intent(activity, InputPhoneNumberActivity.class));
        // Finishing means back from the phone screen doesn't return here; the invite screen keeps
        // this one open.
        activity.finish();
    }

    /** The hint: enter an invite number. */
    static void openInviteNumberInput(ChangeAccountActivity activity) {
        activity.startActivity(new Intent(activity, InputInviteNumberActivity.class));
    }

    /** Signs in with the account and password. */
    void login() {
        String account = accountEdit.getText().toString().trim();
        // The account is trimmed, but the password isn't, so spaces in it count.
        String password = passwordEdit.getText().toString();
        // Both fields are required; if either is empty a toast shows and no request is sent.
        if (account.length() == 0 || password.length() == 0) {
            ToastUtils.show(R.string.account_login_empty);
            return;
        }
        // Both values are encoded so "&" or "=" in a password can't break the query.
        send("account/login?account=" + Uri.encode(account) + "&password=" + Uri.encode(password));
    }

    /** Signs in with a completed authorisation of the platform loginType names. */
    void login(String openId, String token) {
        // A null openId, as the WeChat path passes, is sent as empty.
        send("account/third?platform=" + PLATFORMS[loginType] + "&openid=" + Uri.encode(openId == null ? "" : openId)
                + "&token=" + Uri.encode(token));
    }

    /** WeChat's answer to the sign-in request, through wxapi.WXEntryActivity. */
    public void onWeixinAuthorized(String code) {
        // Answers count only while WeChat sign-in is chosen; the code goes as the token.
        if (loginType == 3) {
            login(null, code);
        }
    }

    private void send(String href) {
        showWaiting(0);
        AccountRequest.send(href, new AccountRequest.Listener() {
            @Override
            public void onReply(JSONObject reply) {
                hideWaiting();
                // A null reply means the network failed.
                if (reply == null) {
                    ToastUtils.show(R.string.current_net_suck, Toast.LENGTH_SHORT);
                } else if (!AccountRequest.isOk(reply)) {
                    ShowResultActivity.show(ChangeAccountActivity.this, reply.optString("message"), false);
                } else {
                    // The session changes only on an ok reply, before the result is shown and the
                    // screen finishes.
                    ZoneDataHelper.setSession(reply.optString("sessionId"), reply.optString("userId"), reply.optString("userName"));
                    ShowResultActivity.show(ChangeAccountActivity.this, getString(R.string.account_login_success, reply.optString("userName")), true);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDKs get every result. Each is null until its own sign-in has begun.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null) {
            tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            login(values.getString("uid"), values.getString("access_token"));
        }

        @Override
        public void onWeiboException(Exception e) {
            LogUtils.e(e);
            ToastUtils.show(R.string.account_auth_failed);
        }

        @Override
        public void onCancel() {
        }
    }

    class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // QQ answers with a JSONObject; a missing key reads as "".
            JSONObject values = (JSONObject) response;
            login(values.optString("openid"), values.optString("access_token"));
        }

        @Override
        public void onError(String message) {
            LogUtils.e(message);
            ToastUtils.show(R.string.account_auth_failed);
        }

        @Override
        public void onCancel() {
        }
    }
}
