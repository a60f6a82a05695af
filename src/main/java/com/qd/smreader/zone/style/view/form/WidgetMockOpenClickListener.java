/*
 * Opens the form's href through NdActionDispatcher.performActionWithTitle with an empty title. It
 * acts only when CoverImageLoader.isClickAllowed passes the tap for the view's hash code with a
 * 1500 interval.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class WidgetMockOpenClickListener implements View.OnClickListener {
    final FormEntity.StyleForm7 form;
    final StyleWidgetMockFormView formView;

    WidgetMockOpenClickListener(StyleWidgetMockFormView styleWidgetMockFormView, FormEntity.StyleForm7 styleForm7) {
        this.formView = styleWidgetMockFormView;
        this.form = styleForm7;
    }

    @Override
    public final void onClick(View view) {
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 1500)) {
            // The form view's context is cast to Activity, so a form view built with a
            // non-activity context throws ClassCastException here.
            NdActionDispatcher.performActionWithTitle((Activity) this.formView.getContext(), this.form.href, "", null, null, null);
        }
    }
}
