/*
 * Switches the page-turn style picked in the settings menu. It keeps exactly one option view
 * selected, saves the style and applies it to the live page view, then closes the menu.
 */
package com.qd.smreader.newreader.ui.view.menu;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.StatisticsReporter;

final class PageTurnClickListener implements View.OnClickListener {
	final SettingMenu settingMenu;

	PageTurnClickListener(SettingMenu settingMenu) {
		this.settingMenu = settingMenu;
	}

	@Override
	public final void onClick(View view) {
		// The tapped view is selected first, and the old view is cleared only if it is a different
		// view. Tapping the current option therefore keeps it selected.
		view.setSelected(true);
		if (settingMenu.selectedPageTurnView != null && settingMenu.selectedPageTurnView != view) {
			settingMenu.selectedPageTurnView.setSelected(false);
		}
		settingMenu.selectedPageTurnView = view;
		StatisticsReporter.onEvent(settingMenu.getContext(), 70003, "阅读—设置—翻页设置");
		switch (view.getId()) {
		// Both options turn animation on and set page mode 1; they differ only in style number, 0
		// or 1. An unmatched id still becomes the selected view and still closes the menu.
		case R.id.page_turn_simulate:
			settingMenu.readSetting.setPageAnimationEnabled(true);
			settingMenu.readSetting.setPageTurnStyle(0);
			settingMenu.readSetting.setPageMode(1);
			settingMenu.pageView.setPageTurnStyle(0);
			break;
		case R.id.page_turn_cover:
			settingMenu.readSetting.setPageAnimationEnabled(true);
			settingMenu.readSetting.setPageMode(1);
			settingMenu.readSetting.setPageTurnStyle(1);
			settingMenu.pageView.setPageTurnStyle(1);
			break;
		}
		settingMenu.dismiss();
	}
}
