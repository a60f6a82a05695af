package com.qd.smreader.listen;

// 延时后重新朗读当前页
final class DelayedSpeakRunnable implements Runnable {
    final TtsController controller;

    DelayedSpeakRunnable(TtsController ttsController) {
        this.controller = ttsController;
    }

    @Override
    public final void run() {
        this.controller.speakPage(false);
    }
}
