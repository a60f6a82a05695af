package com.qd.smreader.newreader.ui.view.menu;

import android.widget.SeekBar;

/**
 * The chapter progress bar: on release the reader jumps to the chapter chosen.
 */
final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ReadMenu menu;

	ProgressSeekBarListener(ReadMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The jump happens only on release, so dragging doesn't load every chapter passed. The
		// position is used as a chapter index from 0.
		menu.pageView.jumpToChapter(seekBar.getProgress());
	}
}
