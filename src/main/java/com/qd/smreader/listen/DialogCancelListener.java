/*
 * Cancel button of the dialog that startSpeaking shows when there is no engine; it only dismisses
 * the dialog and changes no state.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

// 引擎不可用提示框的取消按钮
final class DialogCancelListener implements DialogInterface.OnClickListener {
    final TtsController controller;

    DialogCancelListener(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
