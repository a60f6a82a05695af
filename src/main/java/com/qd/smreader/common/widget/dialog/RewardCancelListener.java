/*
 * Handles the buttons of the confirmation opened by CancelClickListener. Confirming closes both
 * dialogs and then follows the reward info's BackGroundHref, if it has one: it is either
 * dispatched as an ndaction through the activity or sent as an HTTP GET after URL formatting.
 * Cancelling closes only the confirmation and shows the hidden reward panel again.
 */
package com.qd.smreader.common.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.download.DownloadFactory;
import com.qd.smreader.download.Downloader;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class RewardCancelListener implements SimpleDialog.DialogListener {
    final CancelClickListener clickListener;
    final SimpleDialog dialog;

    RewardCancelListener(CancelClickListener clickListener, SimpleDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(View view) {
        dialog.dismiss();
        clickListener.owner.dialog.dismiss();
        // A null or empty href ends the confirm with both dialogs closed and nothing requested.
        if (!TextUtils.isEmpty(clickListener.owner.rewardInfo.BackGroundHref)) {
            if (clickListener.owner.rewardInfo.BackGroundHref.startsWith("ndaction:")) {
                // The owner's context must be an Activity, or this cast throws.
                NdActionDispatcher.forActivity((Activity) clickListener.owner.context).dispatch(clickListener.owner.rewardInfo.BackGroundHref, false);
            } else {
                Downloader.create(DownloadFactory.HttpType.get).request(UrlHelper.formatUrl(clickListener.owner.rewardInfo.BackGroundHref));
            }
        }
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
        clickListener.owner.dialog.show();
    }

    @Override
    public final void onDismiss() {
    }
}
