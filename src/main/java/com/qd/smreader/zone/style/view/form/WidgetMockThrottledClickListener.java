/*
 * Hands the form's href to the form view's processHref. It does so only when
 * CoverImageLoader.isClickAllowed passes the tap for the view's hash code with a 1500 interval.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.util.CoverImageLoader;

final class WidgetMockThrottledClickListener implements View.OnClickListener {
    final FormEntity.StyleForm7 form;
    final StyleWidgetMockFormView formView;

    WidgetMockThrottledClickListener(StyleWidgetMockFormView styleWidgetMockFormView, FormEntity.StyleForm7 styleForm7) {
        this.formView = styleWidgetMockFormView;
        this.form = styleForm7;
    }

    @Override
    public final void onClick(View view) {
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 1500)) {
            this.formView.processHref(this.form.href);
        }
    }
}
