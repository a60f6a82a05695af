package com.qd.smreader.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdActionData;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.AppInstance;
import com.qd.smreader.common.ToastUtils;

/**
 * Sign in for today, or close; the streak shows here and on the screen that opened it.
 */
public class SignChoiceActivity extends BaseActivity {
    Object host;
    boolean signing;
    TextView infoView;
    final SignHelper helper = new SignHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever AppInstance reports as current while this screen is being created.
        host = AppInstance.getInstance().getCurrentActivity();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        infoView = new TextView(this);
        layout.addView(infoView);
        TextView sign = new TextView(this);
        sign.setText(R.string.sign_button);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against double taps so only the first tap signs in. Nothing in this class
                // clears the flag.
                if (!signing) {
                    signing = true;
                    showWaiting(false, 0);
                    helper.sign();
                }
            }
        });
        layout.addView(sign);
        TextView close = new TextView(this);
        close.setText(R.string.sign_close);
        close.setOnClickListener(new SignCloseClickListener(this));
        layout.addView(close);
        setContentView(layout);
    }

    static void applySignInfo(SignChoiceActivity activity, NdActionData.SignInfo info) {
        // sign_days is formatted with the streak's day count.
        activity.infoView.setText(activity.getString(R.string.sign_days, info.signDays));
    }

    /**
     * With no host, nothing is shown. The host's own resources format the text.
     */
    static void showSignInfo(BaseActivity host, NdActionData.SignInfo info) {
        if (host != null) {
            ToastUtils.show(host.getString(R.string.sign_days, info.signDays));
        }
    }
}
