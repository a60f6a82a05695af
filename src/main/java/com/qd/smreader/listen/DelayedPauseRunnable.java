/*
 * Speaks the current page again without the music check; setSpeakerType posts it 300 ms after
 * stopping the engine.
 */
package com.qd.smreader.listen;

// 延时后重新朗读当前页
final class DelayedPauseRunnable implements Runnable {
    final TtsController controller;

    DelayedPauseRunnable(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void run() {
        this.controller.speakPage(false);
    }
}
