/*
 * Click listener whose only action is AccountLoginHelper.ensureLoggedIn with the form view's
 * activity; anything further is up to that helper.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.zone.account.AccountLoginHelper;

final class WidgetMockCheckInClickListener implements View.OnClickListener {
    final StyleWidgetMockFormView formView;

    WidgetMockCheckInClickListener(StyleWidgetMockFormView styleWidgetMockFormView) {
        this.formView = styleWidgetMockFormView;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginHelper.ensureLoggedIn(this.formView.getActivity());
    }
}
