/*
 * Runs when the download service connection syncs: sends the holder's pending DownloadData to the
 * service, then unbinds and clears the bound flag that DownloadDataCallback set.
 */
package com.qd.smreader.zone;

import android.os.RemoteException;

import com.qd.smreader.bookread.ndb.helper.NdbHelper;
import com.qd.smreader.common.ServiceBinder;
import com.qd.smreader.download.DownloadManagerService;
import com.qd.smreader.download.DownloadSyncTask;
import com.qd.smreaderlib.util.LogUtils;

final class DownloadServiceTask extends DownloadSyncTask {

    final DownloadHolder owner;

    DownloadServiceTask(DownloadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void sync() {
        try {
            if (owner.downloadData != null) {
                getService().sendDownloadData(owner.downloadData);
            }
            if (owner.bound) {
                // The last argument is true while NdbHelper reports it is not ready.
                ServiceBinder.getInstance().unbindService(owner.activity.getApplication(),
                        DownloadManagerService.class,
                        owner.connection,
                        !NdbHelper.isNdbReady());
                owner.bound = false;
            }
        } catch (RemoteException e) {
            LogUtils.e(e);
        }
    }
}
