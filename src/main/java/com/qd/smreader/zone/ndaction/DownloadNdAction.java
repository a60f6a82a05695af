package com.qd.smreader.zone.ndaction;

/**
 * "download": fetches the data the link names and hands it to the callback.
 */
public final class DownloadNdAction {
    private DownloadNdAction() {
    }

    public abstract static class Callback {
        public abstract void onDataLoaded(Object data);

        /** Called once the download is over, whatever its result. */
        public void onFinished() {
        }
    }
}
