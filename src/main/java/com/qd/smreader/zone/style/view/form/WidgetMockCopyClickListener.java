/*
 * Passes the form's href to CoverImageLoader.handleHref with the form view's activity on every
 * tap. It does not go through the form view's processHref and has no repeat-tap gating.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.util.CoverImageLoader;

final class WidgetMockCopyClickListener implements View.OnClickListener {
    final FormEntity.StyleForm7 form;
    final StyleWidgetMockFormView formView;

    WidgetMockCopyClickListener(StyleWidgetMockFormView styleWidgetMockFormView, FormEntity.StyleForm7 styleForm7) {
        this.formView = styleWidgetMockFormView;
        this.form = styleForm7;
    }

    @Override
    public final void onClick(View view) {
        CoverImageLoader.handleHref(this.formView.getActivity(), this.form.href);
    }
}
