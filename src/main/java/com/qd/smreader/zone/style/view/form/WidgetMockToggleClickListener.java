/*
 * Toggles the sign-notice setting on each tap and mirrors the new value in the switch image's
 * selected state. Only turning the setting on shows a short toast.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.lrlisten.R;
import com.qd.smreader.common.ToastUtils;

final class WidgetMockToggleClickListener implements View.OnClickListener {
    final com.qd.smreader.setting.SettingConfig settings;
    final ImageView switchView;
    final StyleWidgetMockFormView formView;

    WidgetMockToggleClickListener(StyleWidgetMockFormView styleWidgetMockFormView, com.qd.smreader.setting.SettingConfig settings, ImageView imageView) {
        this.formView = styleWidgetMockFormView;
        this.settings = settings;
        this.switchView = imageView;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled;
        // enabled is the inverse of the stored flag: a stored false gives true, and a stored true
        // gives false.
        if (!this.settings.isSignNoticeEnabled()) {
            enabled = true;
        } else {
            enabled = false;
        }
        // The setting is written before the switch is updated, so both end on the same value.
        this.settings.setSignNoticeEnabled(enabled);
        this.switchView.setSelected(enabled);
        // Turning the notice off shows no toast.
        if (enabled) {
            ToastUtils.show(R.string.sign_notice_tip, Toast.LENGTH_SHORT);
        }
    }
}
