/*
 * Handles message 0 by passing a success code 0 to the controller's speechListener, which goes on
 * to the next page or stops. Other messages go to the default Handler handling.
 */
package com.qd.smreader.listen;

import android.os.Handler;
import android.os.Message;

final class TtsMessageHandler extends Handler {
    final TtsController controller;

    TtsMessageHandler(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.controller.speechListener.onSpeechResult(0, null);
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
