package com.qd.smreader.download;

/**
 * The kinds of HTTP download and the callback a download reports to.
 */
public final class DownloadFactory {
    /**
     * Holds only the nested types and is never instantiated.
     */
    private DownloadFactory() {
    }

    public enum HttpType {
        /**
         * The only kind of request.
         */
        get
    }

    public abstract static class Callback {
        /** The result: an XML reply as a DOM Document, anything else as its text. */
        public abstract void onSuccess(Object result, String url);

        public abstract void onError(Exception e);
    }
}
