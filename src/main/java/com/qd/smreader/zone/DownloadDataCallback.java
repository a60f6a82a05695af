/*
 * Bridges a DownloadNdAction result to the download service: a DownloadData received while not
 * bound is stored in the shared DownloadHolder and the service is bound through ServiceBinder, and
 * DownloadServiceTask later sends that data and unbinds.
 */
package com.qd.smreader.zone;

import com.qd.smreader.BaseBrowserActivity;
import com.qd.smreader.common.ServiceBinder;
import com.qd.smreader.download.DownloadData;
import com.qd.smreader.download.DownloadManagerService;
import com.qd.smreader.zone.ndaction.DownloadNdAction;

final class DownloadDataCallback extends DownloadNdAction.Callback {

    final DownloadHolder owner;

    DownloadDataCallback(DownloadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoaded(Object data) {
        // The bound flag keeps repeated results from binding twice; data arriving while bound is
        // dropped until the flag is cleared.
        if (data != null && data instanceof DownloadData && !owner.bound) {
            owner.downloadData = (DownloadData) data;
            ServiceBinder.getInstance().bindService(owner.activity.getApplicationContext(), DownloadManagerService.class, owner.connection);
            owner.bound = true;
            owner.onDownloadData(owner.downloadData);
        }
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        // After the base handling, an owner that is a browser activity is reloaded.
        if (owner.activity instanceof BaseBrowserActivity) {
            ((BaseBrowserActivity) owner.activity).reload();
        }
    }
}
