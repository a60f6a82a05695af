package com.qd.smreader.zone;

import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;

/**
 * Runs the daily sign-in at the link the sign-choice screen was opened with.
 */
final class SignHelper {
    final SignChoiceActivity activity;

    SignHelper(SignChoiceActivity activity) {
        this.activity = activity;
    }

    void sign() {
        String href = activity.getIntent().getStringExtra("code_visit_url");
        // Wraps the link as a readuserdo action, SCHEME + NAME + "(" + href + ")". A missing extra
        // gives "(null)".
        NdActionDispatcher.performAction(activity, NdAction.SCHEME + ReaduserdoNdAction.NAME + "(" + href + ")", null, null, new SignActionListener(this));
    }
}
