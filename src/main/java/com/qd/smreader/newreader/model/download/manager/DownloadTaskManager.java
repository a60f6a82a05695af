package com.qd.smreader.newreader.model.download.manager;

import com.qd.smreader.download.DownloadFactory;
import com.qd.smreader.download.HttpDownloader;
import com.qd.smreader.newreader.widget.page.PageLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an online book's chapters into the cache, one book at a time per id.
 */
public final class DownloadTaskManager {
	private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

	private final Set<String> downloading = new HashSet<>();

	public static DownloadTaskManager getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isDownloading(String bookId) {
		return downloading.contains(bookId);
	}

	/** Fetches every chapter not yet cached, off the main thread. */
	public void download(final String bookId, final int chapterCount) {
		synchronized (this) {
			// add returns false when the id is already there, so a second request for a book being
			// downloaded is dropped.
			if (!downloading.add(bookId)) {
				return;
			}
		}
		new Thread(() -> {
			try {
				for (int i = 0; i < chapterCount; i++) {
					final File file = PageLoader.chapterFile(bookId, i);
					// Cached chapters are skipped, so a repeat download fetches only the missing
					// ones.
					if (!file.exists()) {
						HttpDownloader.getInstance(DownloadFactory.HttpType.get).download(PageLoader.chapterUrl(bookId, i),
								new DownloadFactory.Callback() {
									@Override
									public void onSuccess(Object result, String url) {
										PageLoader.saveChapter(file, String.valueOf(result));
									}

									@Override
									public void onError(Exception e) {
									}
								});
					}
				}
			} finally {
				// This runs in finally so the id is cleared even if the loop throws, and the book
				// can be downloaded again.
				synchronized (DownloadTaskManager.this) {
					downloading.remove(bookId);
				}
			}
		}).start();
	}
}
