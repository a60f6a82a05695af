/*
 * Receives speech results and progress from the engine and decides the controller's next step. A
 * result of 0 in an engine mode other than 0 speaks the next page, or only hides the panel once no
 * page and no next chapter remain. Any other code is logged and shown as a toast. Whenever it does
 * not go on, speech is stopped and reloadEngine runs, with true after success and false after an
 * error.
 */
package com.qd.smreader.listen;

import android.view.Gravity;
import android.widget.Toast;

import com.qd.smreader.common.ToastUtils;
import com.qd.smreaderlib.util.LogUtils;

// 语音输出事件
final class SpeechCallback implements SpeechEventListener {
    /**
     * The fields start at -1, and syncEvent sets errorShown and waitShown to 0, so the first
     * progress value is never taken for a repeat.
     */
    private int lastEvent;
    private int waitShown;
    private int errorShown;
    final TtsController controller;

    SpeechCallback(TtsController ttsController) {
        this.controller = ttsController;
        this.errorShown = -1;
        this.waitShown = -1;
        this.lastEvent = -1;
    }

    @Override
    public final void onSpeechResult(int code, String message) {
        boolean startNewPage = true;
        boolean hasError;

        if (code == 0) {
            if (this.controller.engine.getMode() != 0) {
                if (!this.controller.readPage.isPageReady()) {
                    return;
                }
                // Stops and hides the panel when no pages remain and the listen helper reports no
                // next chapter.
                if (!(this.controller.readPage.getRemainingCount() != 0 || this.controller.listenHelper == null || this.
                        controller.listenHelper.
                        hasNextChapter())) {
                    // Only the panel is hidden; the return skips the stop and reload below.
                    this.controller.listenView.hideListenPanel(true);
                    return;
                }
                if (this.controller.speakPage(false)) {
                    return;
                }
                this.controller.stopSpeaking();
            }
            hasError = false;
        } else {
            LogUtils.log("SpeechError: code: " + code + "; desc: " + message + " .");
            if (this.controller.listenView != null) {
                this.controller.listenView.updateState();
            }
            ToastUtils.showWithGravity(message, Gravity.CENTER, Toast.LENGTH_LONG);
            hasError = true;
        }
        this.controller.stopSpeaking();
        this.controller.reloadEngine(hasError ? false : startNewPage);
    }

    @Override
    public final void onSpeechProgress(int progress) {
        syncEvent(progress);
    }

    private synchronized void syncEvent(int progress) {
        // Once a first value was handled, a repeat of the last progress value is skipped: 40 then
        // 40 handles only the first, 40 then 41 handles both. Handling hides the waiting indicator
        // if it shows.
        if (!(this.errorShown == 0 && this.waitShown == 0 && this.lastEvent == progress) && this.controller.engine != null && this.controller.activity != null) {
            if (this.controller.activity.isWaiting()) {
                this.controller.activity.hideWaiting();
            }
            this.errorShown = 0;
            this.waitShown = 0;
            this.lastEvent = progress;
        }
    }
}
