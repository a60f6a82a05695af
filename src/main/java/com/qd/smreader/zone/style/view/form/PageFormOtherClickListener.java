/*
 * Routes every click on the attached view to the page form view's static followOther helper,
 * passing the stored form view rather than the clicked one.
 */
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
        // Follows the page form's second (other) item.
        StyleWidgetPageFormView.followOther(this.formView);
    }
}
