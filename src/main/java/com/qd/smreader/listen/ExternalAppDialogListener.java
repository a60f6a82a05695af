/*
 * Confirm button of the dialog shown when the engine finishes. It opens another app by its package
 * name and dismisses the dialog. If the activity is still available, it then hands
 * ExternalAppRunnable to the activity's two-argument runOnUiThread together with 1000.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

import com.qd.smreader.state.activity.ActivityState;
import com.qd.smreader.util.CoverImageLoader;

/**
 * 讯飞提示框确认按钮，打开讯飞应用后重新开始朗读
 */
final class ExternalAppDialogListener implements DialogInterface.OnClickListener {
    final TtsController controller;

    ExternalAppDialogListener(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CoverImageLoader.openApp(this.controller.activity, "com.iflytek.vflynote");
        dialog.dismiss();
        if (ActivityState.isAvailable(this.controller.activity)) {
            this.controller.activity.runOnUiThread(new ExternalAppRunnable(this), 1000);
        }
    }
}
