/*
 * Restarts speech: startSpeaking with startPage true prepares the listen helper and checks for
 * other music before speaking.
 */
package com.qd.smreader.listen;

/**
 * 重新启动朗读
 */
final class ExternalAppRunnable implements Runnable {
    final ExternalAppDialogListener parent;

    ExternalAppRunnable(ExternalAppDialogListener externalAppDialogListener) {
        this.parent = externalAppDialogListener;
    }

    @Override
    public final void run() {
        this.parent.controller.startSpeaking(true, false);
    }
}
