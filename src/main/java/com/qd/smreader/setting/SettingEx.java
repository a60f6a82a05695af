package com.qd.smreader.setting;

import android.os.Bundle;
import android.widget.CheckBox;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;

/**
 * More reading settings: the page animation switch.
 */
public class SettingEx extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox animation = new CheckBox(this);
        animation.setText(R.string.setting_page_animation);
        animation.setChecked(ReadSetting.getInstance().isPageAnimationEnabled());
        // Saved at each change, so leaving the screen any way keeps it.
        animation.setOnCheckedChangeListener((view, checked) -> ReadSetting.getInstance().setPageAnimationEnabled(checked));
        setContentView(animation);
        // Set up front, so the reading screen gets RESULT_OK however this screen is left.
        if (getIntent().getBooleanExtra("from_read_activity", false)) {
            setResult(RESULT_OK);
        }
    }
}
