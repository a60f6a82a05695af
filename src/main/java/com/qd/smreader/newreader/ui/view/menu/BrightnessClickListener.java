/*
 * Handles the settings menu's brightness step buttons, its top bar and its more-settings entry.
 * Each action except the top-bar dismiss logs a statistics event first.
 */
package com.qd.smreader.newreader.ui.view.menu;

import android.content.Intent;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.setting.SettingEx;

final class BrightnessClickListener implements View.OnClickListener {
	final SettingMenu settingMenu;

	BrightnessClickListener(SettingMenu settingMenu) {
		this.settingMenu = settingMenu;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_minish_brightness:
			StatisticsReporter.onEvent(settingMenu.getContext(), 70003, "阅读—设置—亮度调节");
			// Steps down by 10 and clamps at 0, so a brightness of 6 gives -4, which is stored as
			// 0.
			int progress = settingMenu.getBrightness() - 10;
			if (progress <= 0) {
				progress = 0;
			}
			SettingMenu.setBrightness(progress);
			// The stored brightness changes even when no bar exists to show it.
			if (settingMenu.brightnessBar != null) {
				settingMenu.brightnessBar.setProgress(progress);
			}
			break;
		case R.id.btn_maxish_brightness:
			StatisticsReporter.onEvent(settingMenu.getContext(), 70003, "阅读—设置—亮度调节");
			int cur = settingMenu.getBrightness() + 10;
			// Steps up by 10 and caps at 255, so 250 becomes 255.
			if (cur >= 255) {
				cur = 255;
			}
			SettingMenu.setBrightness(cur);
			if (settingMenu.brightnessBar != null) {
				settingMenu.brightnessBar.setProgress(cur);
			}
			break;
		case R.id.top_bar:
			settingMenu.dismiss();
			break;
		case R.id.more_setting:
			StatisticsReporter.onEvent(settingMenu.getContext(), 70003, "阅读—设置—更多设置");
			settingMenu.dismiss();
			Intent intent = new Intent(settingMenu.activity, SettingEx.class);
			intent.putExtra("from_read_activity", true);
			// The settings screen starts for a result with request code 1 and the
			// from_read_activity extra set to true.
			settingMenu.activity.startActivityForResult(intent, 1);
			break;
		}
	}
}
