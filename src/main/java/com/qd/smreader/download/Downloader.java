package com.qd.smreader.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fire-and-forget requests (reports, tracking links) run on a background thread.
 */
public final class Downloader {
    /**
     * Shared by every Downloader, so all requests run one after another.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final DownloadFactory.HttpType type;

    private Downloader(DownloadFactory.HttpType type) {
        this.type = type;
    }

    public static Downloader create(DownloadFactory.HttpType type) {
        return new Downloader(type);
    }

    /**
     * Returns at once; the request runs later on the worker.
     */
    public void request(final String url) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                HttpDownloader.getInstance(type).download(url, null);
            }
        });
    }
}
