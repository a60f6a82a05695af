package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdSignCalendarData;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.zone.style.view.FormView;

/** Shows the pulled sign calendar in the widget's first layout. */
final class SignCalendarPullCallback implements OnDataPullListener {
    final WidgetMockSignCallback signCallback;

    SignCalendarPullCallback(WidgetMockSignCallback signCallback) {
        this.signCallback = signCallback;
    }

    @Override
    public void onPulled(int dataType, Object result, DataPullover.Request request) {
        // Cleared first, so a repeated pull replaces the calendar instead of adding a second one.
        signCallback.firstLayout.removeAllViews();
        for (FormEntity form : ((NdSignCalendarData) result).formList) {
            // Always page 0 with no extras, whatever the request's flag.
            FormView view = StyleWidgetMockFormView.createFormView(signCallback.formView, 0, form, null);
            if (view != null) {
                signCallback.firstLayout.addView(view);
            }
        }
    }

    @Override
    public void onError(int dataType, int errorCode, DataPullover.Request request) {
    }
}
