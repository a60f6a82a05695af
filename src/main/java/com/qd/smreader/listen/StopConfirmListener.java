/*
 * Confirms stopping playback. It marks the owner stopped, resets and finishes the settings, closes
 * the dialog, stops the speech player and tells listenListener, if set, that listening stopped.
 */
package com.qd.smreader.listen;

import android.content.DialogInterface;

final class StopConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.setStopState(true);
        this.owner.listenSetting.reset();
        dialogInterface.dismiss();
        this.owner.speechPlayer.stop();
        this.owner.listenSetting.setFinished(true);
        if (this.owner.listenListener != null) {
            this.owner.listenListener.onListenStopped();
        }
    }

    final ListenManager owner;

    StopConfirmListener(ListenManager manager) {
        this.owner = manager;
    }
}
