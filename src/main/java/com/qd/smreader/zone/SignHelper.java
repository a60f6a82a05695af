package com.qd.smreader.zone;

import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.style.StyleHelper;

/**
 * Runs the daily sign-in action the style names for the sign-choice screen.
 */
final class SignHelper {
    final SignChoiceActivity activity;

    SignHelper(SignChoiceActivity activity) {
        this.activity = activity;
    }

    void sign() {
        StyleHelper.pullStyle(new DataPullover(), true, new OnDataPullListener() {
            @Override
            public void onPulled(int dataType, Object result, DataPullover.Request request) {
                NdActionDispatcher.performAction(activity, StyleHelper.getStyle().SignNdactionUrl, null, null, new SignActionListener(SignHelper.this));
            }

            @Override
            public void onError(int dataType, int errorCode, DataPullover.Request request) {
                new SignActionListener(SignHelper.this).onFail(null);
            }
        });
    }
}
