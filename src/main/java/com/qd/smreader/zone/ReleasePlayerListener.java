/*
 * Releases the MediaPlayer as soon as playback completes, so that player instance cannot be played
 * again afterwards.
 */
package com.qd.smreader.zone;

import android.media.MediaPlayer;

final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

    final DownloadHolder owner;

    ReleasePlayerListener(DownloadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
