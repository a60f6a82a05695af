package com.qd.smreader.newreader.ui.view.menu;

/**
 * What the read menu asks of the reader.
 */
public interface MenuCallback {
	void onBackClick();

	void onDownloadClick();

	void onCatalogClick();

	/**
	 * Starts read-aloud from the page shown.
	 */
	void onPlayClick();
}
