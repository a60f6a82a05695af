package com.qd.smreader.newreader.ui.view.menu;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.app.lrlisten.R;
import com.qd.smreader.common.AppInstance;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.setting.ReadSetting;
import com.qd.smreader.util.PreferenceUtils;

/**
 * Reading settings: page-turn style, brightness steps and the way to more settings.
 */
public final class SettingMenu extends BaseMenu {
	View selectedPageTurnView;
	final ReadSetting readSetting = ReadSetting.getInstance();
	SeekBar brightnessBar;
	private final View simulateView;
	private final View coverView;

	public SettingMenu(Activity activity, PageView page) {
		super(activity, page);
		setContentView(R.layout.layout_textview_setting_menu);
		PageTurnClickListener pageTurnListener = new PageTurnClickListener(this);
		simulateView = findViewById(R.id.page_turn_simulate);
		simulateView.setOnClickListener(pageTurnListener);
		coverView = findViewById(R.id.page_turn_cover);
		coverView.setOnClickListener(pageTurnListener);
		BrightnessClickListener brightnessListener = new BrightnessClickListener(this);
		findViewById(R.id.btn_minish_brightness).setOnClickListener(brightnessListener);
		findViewById(R.id.btn_maxish_brightness).setOnClickListener(brightnessListener);
		findViewById(R.id.top_bar).setOnClickListener(brightnessListener);
		findViewById(R.id.more_setting).setOnClickListener(brightnessListener);
		brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
		// 255 matches the divisor in setBrightness, so the bar's end means full brightness.
		brightnessBar.setMax(255);
		brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are saved, so setProgress in updateViews doesn't write the value
				// back.
				if (fromUser) {
					setBrightness(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/** Shows the settings as they are now. */
	void updateViews() {
		if (selectedPageTurnView != null) {
			selectedPageTurnView.setSelected(false);
		}
		// Style 0 selects the simulate view, and every other style selects the cover view.
		selectedPageTurnView = readSetting.getPageTurnStyle() == 0 ? simulateView : coverView;
		selectedPageTurnView.setSelected(true);
		brightnessBar.setProgress(getBrightness());
	}

	int getBrightness() {
		// The bar shows 128 when nothing is stored, while ReadActivity applies nothing in that
		// case.
		return (Integer) PreferenceUtils.get("setting", "brightness", 128, int.class);
	}

	/** Keeps the brightness (0..255) and applies it to the screen in front. */
	public static void setBrightness(int brightness) {
		PreferenceUtils.put("setting", "brightness", brightness, int.class);
		// With no activity in front, the value is still stored and is applied in the reader's next
		// onCreate.
		Activity front = AppInstance.getInstance().getCurrentActivity();
		if (front != null) {
			WindowManager.LayoutParams params = front.getWindow().getAttributes();
			// This maps to 1/255..1.0: 128 gives about 0.5, and 0 is raised to 1 so the value
			// never reaches 0.
			params.screenBrightness = Math.max(1, brightness) / 255f;
			front.getWindow().setAttributes(params);
		}
	}

	@Override
	protected void startShowAnimation() {
		View bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.VISIBLE);
		bottomBar.startAnimation(getBottomInAnimation());
	}

	@Override
	protected void startHideAnimation() {
		View bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		bottomBar.startAnimation(getBottomOutAnimation());
	}
}
