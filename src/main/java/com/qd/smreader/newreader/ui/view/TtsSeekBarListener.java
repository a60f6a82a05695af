/*
 * Applies the speed picked on a TtsUIView seek bar when the touch ends. The setting always takes
 * the progress converted by toSettingSpeed. If a player exists, it gets its own toPlayerSpeed
 * value, the setting is flagged as changed, and the player restarts. lastProgress records the bar
 * position at touch start and at release.
 */
package com.qd.smreader.newreader.ui.view;

import android.widget.SeekBar;

final class TtsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final TtsUIView view;

	TtsSeekBarListener(TtsUIView ttsUIView) {
		view = ttsUIView;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        view.ttsSetting.setSpeed(TtsUIView.toSettingSpeed(progress));
        if (view.ttsPlayer != null) {
        	view.lastProgress = seekBar.getProgress();
            view.ttsPlayer.setSpeed(TtsUIView.toPlayerSpeed(seekBar.getProgress()));
            view.ttsSetting.setSpeedChanged(true);
            if (view.ttsPlayer != null) {
            	view.ttsPlayer.restart();
            }
        }
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		view.lastProgress = seekBar.getProgress();
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekBar.setProgress(progress);
        }
	}
}
