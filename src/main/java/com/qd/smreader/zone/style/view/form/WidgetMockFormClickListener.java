/*
 * Hands the form's href to the form view's processHref on every tap.
 * WidgetMockThrottledClickListener does the same but gates taps first.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class WidgetMockFormClickListener implements View.OnClickListener {
    final FormEntity.StyleForm7 form;
    final StyleWidgetMockFormView formView;

    WidgetMockFormClickListener(StyleWidgetMockFormView styleWidgetMockFormView, FormEntity.StyleForm7 styleForm7) {
        this.formView = styleWidgetMockFormView;
        this.form = styleForm7;
    }

    @Override
    public final void onClick(View view) {
        this.formView.processHref(this.form.href);
    }
}
