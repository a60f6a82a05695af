/*
 * Confirm button of the exit-listen dialog. It stops speech, resets the engine mode to 3, hides
 * the listen panel and resets the listen helper. When TTS is enabled globally it also releases the
 * controller's engine and finishes the listen view.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

import com.qd.smreader.common.data.AppGlobalDataManager;

/**
 * 弹出对话框 确认退听模式按钮事件
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final TtsController controller;

    ExitDialogListener(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.controller.stopSpeaking();
        this.controller.listenView.updateState();
        dialog.dismiss();
        this.controller.engine.resetMode();
        this.controller.listenView.hideListenPanel(true);
        if (this.controller.listenHelper != null) {
            this.controller.listenHelper.reset();
        }
        if (AppGlobalDataManager.getInstance().isTtsEnabled()) {
            // Runs after resetMode because releaseResources sets the engine to null.
            this.controller.releaseResources();
            this.controller.listenView.finishListen();
        }
    }
}
