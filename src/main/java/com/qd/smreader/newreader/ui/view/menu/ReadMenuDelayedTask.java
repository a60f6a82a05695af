package com.qd.smreader.newreader.ui.view.menu;

import android.view.View;

/**
 * Runs after the read menu is built: an online book whose chapters are not available yet can't
 * be downloaded.
 */
final class ReadMenuDelayedTask implements Runnable {
	final ReadMenu menu;

	ReadMenuDelayedTask(ReadMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// Local books keep the download button. An online book hides it only while its chapters
		// aren't loaded.
		if (menu.bookBean != null && !menu.bookBean.isLocal() && !menu.checkBookAvailable()) {
			menu.downloadView.setVisibility(View.GONE);
		}
	}
}
