/*
 * Handles the result of a make-up sign action. Only a success whose actionNewStatus is 1 changes
 * anything: it shows the server message as a short centred toast and updates the sign count text.
 * It also swaps the listener's sign icon to the already-signed image.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.Gravity;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdActionData;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.StyleHelper;

final class SignResultCallback implements ReaduserdoNdAction.ReaduserdoCallback {
    final MakeupSignClickListener listener;

    SignResultCallback(MakeupSignClickListener makeupSignClickListener) {
        this.listener = makeupSignClickListener;
    }

    @Override
    public final void onSuccess(NdActionData ndActionData) {
        if (ndActionData != null && ndActionData.actionNewStatus == 1) {
            ToastUtils.showWithGravity(ndActionData.message, Gravity.CENTER, Toast.LENGTH_SHORT);
            // The count text and its analytics event 50804 depend on a count view being present,
            // but the icon below is swapped either way.
            if (this.listener.formView.signCountView != null) {
                StatisticsReporter.onEvent(this.listener.formView.getContext(), 50804, "签到日历—补签成功");
                this.listener.formView.signCountView.setSpannedText(StyleHelper.parseSpanned(ndActionData.actionNewCountString));
            }
            this.listener.signIcon.setImageResource(R.drawable.unsign_already_icon);
        }
    }

    /**
     * Failures leave the views as they were.
     */
    @Override
    public final void onFail(NdActionData ndActionData) {
    }
}
