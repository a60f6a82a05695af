package com.qd.smreader.zone.style.view.form;

import android.widget.LinearLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.style.view.FormView;

/** Fills the widget's page (the first or the second, by the request's page number) with the pulled forms. */
final class MockFormDataPullListener implements OnDataPullListener {
    final MockFormDataCallback callback;
    final NdAction.Entity entity;

    MockFormDataPullListener(MockFormDataCallback callback, NdAction.Entity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void onPulled(int dataType, Object result, DataPullover.Request request) {
        // Flag 0 fills the first page; any other flag fills the second.
        LinearLayout page = request.flag == 0 ? callback.firstLayout : callback.secondLayout;
        // Cleared first, so a repeated pull replaces the page instead of adding to it.
        page.removeAllViews();
        for (FormEntity form : ((NdStyleFormData) result).formList) {
            // The flag is passed on as the page. Forms that give no view are skipped.
            FormView view = StyleWidgetMockFormView.createFormView(callback.formView, request.flag, form, callback.extras);
            if (view != null) {
                page.addView(view);
            }
        }
    }

    @Override
    public void onError(int dataType, int errorCode, DataPullover.Request request) {
    }
}
