/*
 * Confirm button of the no-engine dialog from startSpeaking. Its engine field is the controller's
 * engine at the time the dialog was built, which is null on that path.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

/**
 * 引擎不可用提示框的确认按钮
 */
final class EngineSwitchDialogListener implements DialogInterface.OnClickListener {
    final TtsController controller;

    final TtsEngine engine;

    EngineSwitchDialogListener(TtsController ttsController, TtsEngine ttsEngine) {
        this.controller = ttsController;
        this.engine = ttsEngine;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog was shown for no engine: one has come since.
        if (this.controller.engine != null && this.engine == null) {
            this.controller.engineChanged = true;
        }
        // The dialog is dismissed whether or not engineChanged was set.
        dialog.dismiss();
    }
}
