package com.qd.smreader.zone.style.view.form;

import android.view.View;

/**
 * 页面表单点击监听器
 */
final class PageFormClickListener implements View.OnClickListener {
    final StyleWidgetPageFormView formView;

    PageFormClickListener(StyleWidgetPageFormView styleWidgetPageFormView) {
        this.formView = styleWidgetPageFormView;
    }

    @Override
    public final void onClick(View view) {
        // Delegates the click to the page form view's own handler, reached through its synthetic
        // accessor.
        StyleWidgetPageFormView.access$4800(this.formView);
    }
}
