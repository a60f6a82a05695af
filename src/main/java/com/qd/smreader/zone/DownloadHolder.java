package com.qd.smreader.zone;

import android.app.Activity;
import android.media.MediaPlayer;
import android.provider.Settings;

import com.qd.smreader.download.DownloadData;
import com.qd.smreader.zone.ndaction.DownloadNdAction;

/**
 * Hands a "download" action's data to the download service, and chimes when it is queued.
 */
public final class DownloadHolder {
    final Activity activity;
    final DownloadServiceTask connection = new DownloadServiceTask(this);
    public final DownloadNdAction.Callback callback = new DownloadDataCallback(this);
    DownloadData downloadData;
    boolean bound;
    MediaPlayer player;

    public DownloadHolder(Activity activity) {
        this.activity = activity;
    }

    void onDownloadData(DownloadData data) {
        // MediaPlayer.create returns null when the sound can't be prepared, and then no chime
        // plays. The player is kept in a field so the completion listener, which gets this holder,
        // can reach it.
        player = MediaPlayer.create(activity, Settings.System.DEFAULT_NOTIFICATION_URI);
        if (player != null) {
            player.setOnCompletionListener(new ReleasePlayerListener(this));
            player.start();
        }
    }
}
