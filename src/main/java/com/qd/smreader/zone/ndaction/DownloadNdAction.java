package com.qd.smreader.zone.ndaction;

import android.app.Activity;

import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.download.DownloadData;
import com.qd.smreader.zone.DownloadHolder;

/**
 * "download": fetches the DownloadData the link names and hands it to the callback.
 */
public final class DownloadNdAction extends NdAction {
    public static final String NAME = "download";

    /**
     * onFinished has an empty default, so only onDataLoaded must be written.
     */
    public abstract static class Callback {
        public abstract void onDataLoaded(Object data);

        /** Called once the download is over, whatever its result. */
        public void onFinished() {
        }
    }

    @Override
    public void run(Activity activity, Entity entity, ReaduserdoNdAction.ReaduserdoCallback callback) {
        // The dispatcher's callback is not used; results go to the DownloadHolder's callback.
        final Callback downloadCallback = new DownloadHolder(activity).callback;
        new DataPullover().pullNdData(DataPullover.Protocol.ACT, 0, UrlHelper.formatUrl(entity.getHref()), DownloadData.class, null, null,
                new OnDataPullListener() {
                    @Override
                    public void onPulled(int dataType, Object result, DataPullover.Request request) {
                        // On success onDataLoaded comes before onFinished; on error only
                        // onFinished, so it comes once per request either way.
                        downloadCallback.onDataLoaded(result);
                        downloadCallback.onFinished();
                    }

                    @Override
                    public void onError(int dataType, int errorCode, DataPullover.Request request) {
                        downloadCallback.onFinished();
                    }
                }, false);
    }
}
