/*
 * Pauses the controller's speech when audio focus is lost, for good or for a while, and resumes it
 * once when focus comes back. resumeAfterFocusLoss is set only if the engine was in mode 1 at the
 * loss and is cleared on the next gain, so a gain without an earlier pause does nothing.
 */
package com.qd.smreader.listen;

import android.media.AudioManager;

/**
 * 音频焦点监听
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final TtsController controller;

    AudioFocusListener(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.controller.getEngineState() == 1) {
                    this.controller.resumeAfterFocusLoss = true;
                    this.controller.pauseSpeaking();
                    return;
                }
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.controller.getEngineState() == 1) {
                    this.controller.resumeAfterFocusLoss = true;
                    this.controller.pauseSpeaking();
                    return;
                }
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (this.controller.resumeAfterFocusLoss) {
                    this.controller.resumeAfterFocusLoss = false;
                    this.controller.resumeSpeaking();
                    return;
                }
                return;
            // Other changes, such as a loss that allows ducking, are ignored.
            default:
                return;
        }
    }
}
