/*
 * Opens a fixed URL when clicked, handing it to the action dispatcher bound to the form view's
 * activity.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * 页面表单链接点击监听器
 */
final class PageFormUrlClickListener implements View.OnClickListener {
    final StyleWidgetPageFormView formView;
    final String url;

    PageFormUrlClickListener(StyleWidgetPageFormView styleWidgetPageFormView, String url) {
        this.formView = styleWidgetPageFormView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the form view's context to be an Activity; any other context throws
        // ClassCastException.
        NdActionDispatcher.forActivity((Activity) this.formView.getContext()).dispatch(this.url, true);
    }
}
