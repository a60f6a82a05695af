package com.qd.smreader.zone.style.view.form;

import android.view.View;

/**
 * 页面表单点击监听器
 */
final class PageFormOtherClickListener implements View.OnClickListener {
    final StyleWidgetPageFormView formView;

    PageFormOtherClickListener(StyleWidgetPageFormView styleWidgetPageFormView) {
        this.formView = styleWidgetPageFormView;
    }

    @Override
    public final void onClick(View view) {
        // A second click path on the same view, handled by a different accessor than the main form
        // click.
        StyleWidgetPageFormView.access$4900(this.formView);
    }
}
