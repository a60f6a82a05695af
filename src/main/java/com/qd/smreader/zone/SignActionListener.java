/*
 * Handles the sign-in action result for the sign activity: both outcomes hide the waiting
 * indicator, and success also marks the user as signed.
 */
package com.qd.smreader.zone;

import com.qd.netprotocol.NdActionData;
import com.qd.netprotocol.NdDataHelper;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;

final class SignActionListener implements ReaduserdoNdAction.ReaduserdoCallback {

    final SignHelper owner;

    SignActionListener(SignHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(NdActionData data) {
        owner.activity.hideWaiting();
        NdDataHelper.setUserSignState(true);
        // With sign info, it is applied and shown on the host, which must be a BaseActivity, and
        // signing stays true; without it, signing is cleared.
        if (data.mSignInfo != null) {
            SignChoiceActivity.applySignInfo(owner.activity, data.mSignInfo);
            SignChoiceActivity.showSignInfo((BaseActivity) owner.activity.host, data.mSignInfo);
        } else {
            owner.activity.signing = false;
        }
    }

    @Override
    public final void onFail(NdActionData data) {
        owner.activity.hideWaiting();
        owner.activity.signing = false;
    }
}
