/*
 * Completion callback for a readuserdo action started by the mix-form URL listener; success
 * reloads the page of that listener's form view, and failure is ignored.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;

/**
 * 图文混排表单 readuserdo Nd Action 回调
 */
final class WinMixFormReaduserdoCallback implements ReaduserdoNdAction.ReaduserdoCallback {
    final WinMixFormUrlClickListener owner;

    WinMixFormReaduserdoCallback(WinMixFormUrlClickListener winMixFormUrlClickListener) {
        this.owner = winMixFormUrlClickListener;
    }

    @Override
    public final void onFail(NdActionData ndActionData) {
    }

    @Override
    public final void onSuccess(NdActionData ndActionData) {
        StyleWinMixFormView.reloadPage(this.owner.formView);
    }
}
