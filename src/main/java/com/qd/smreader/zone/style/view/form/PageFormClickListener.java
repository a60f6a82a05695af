/*
 * Routes every click on the attached view to the page form view's static followMain helper,
 * passing the form view held since construction.
 */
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
        // Follows the page form's first (main) item.
        StyleWidgetPageFormView.followMain(this.formView);
    }
}
