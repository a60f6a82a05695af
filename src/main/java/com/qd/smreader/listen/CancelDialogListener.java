/*
 * Cancel button of the exit-listen dialog built in showExitDialog; it only dismisses the dialog
 * and leaves speech as it is.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

/**
 * 取消退听模式按钮点击
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final TtsController controller;

    CancelDialogListener(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
