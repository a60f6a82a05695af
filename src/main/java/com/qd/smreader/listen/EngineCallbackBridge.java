/*
 * Passes engine lifecycle events to the controller. onEvent looks only at the low byte: for 2 the
 * high byte becomes the playback mode, so 258 sets mode 1, while 770 from notifyStateChanged gives
 * 3, which matches no case of setPlaybackMode. onFinished stops speech and shows a dialog whose
 * confirm button opens another app.
 */
package com.qd.smreader.listen;

import com.app.lrlisten.R;
import com.qd.smreader.state.activity.ActivityState;
import com.qd.smreader.common.widget.dialog.BaseDialog;

// 引擎回调事件的桥接
final class EngineCallbackBridge implements TtsEngine.TtsEngineCallback {
    final TtsController controller;

    EngineCallbackBridge(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onEvent(int event) {
        switch (event & 255) {
            case 2:
                this.controller.setPlaybackMode((65280 & event) >> 8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFinished() {
        this.controller.stopEngine(false);
        if (ActivityState.isAvailable(this.controller.activity)) {
            // Any alert still showing is dismissed first, so alertDialog keeps only one alert.
            if (this.controller.alertDialog != null && this.controller.alertDialog.isShowing()) {
                this.controller.alertDialog.dismiss();
            }
            BaseDialog.Builder builder = new BaseDialog.Builder(
                this.controller.activity);
            builder.setTitle(R.string.hite_humoral);
            builder.setMessage(R.string.run_xunfei_tip);
            builder.setPositiveButton(R.string.common_btn_confirm, new ExternalAppDialogListener(this.controller));

            this.controller.alertDialog = builder.show();
        }
    }
}
