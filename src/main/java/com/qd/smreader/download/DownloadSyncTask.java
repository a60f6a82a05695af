package com.qd.smreader.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A connection to DownloadManagerService that runs sync() once the service is bound.
 */
public abstract class DownloadSyncTask implements ServiceConnection {
    private DownloadManagerService.DownloadBinder service;

    public abstract void sync();

    public DownloadManagerService.DownloadBinder getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only an in-process binder casts here. sync() runs on the main thread, after getService()
        // is ready.
        service = (DownloadManagerService.DownloadBinder) binder;
        sync();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // null again until the next connection.
        service = null;
    }
}
