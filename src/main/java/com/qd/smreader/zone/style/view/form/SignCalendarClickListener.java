/*
 * Handles the sign button on the sign calendar. Each tap records analytics event 50801, finishes
 * the form view's activity, then dispatches the form's sign href through a dispatcher built for
 * that activity.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class SignCalendarClickListener implements View.OnClickListener {
    final FormEntity.StyleForm33 form;
    final StyleSignMainPersonalView formView;

    SignCalendarClickListener(StyleSignMainPersonalView styleSignMainPersonalView, FormEntity.StyleForm33 styleForm33) {
        this.formView = styleSignMainPersonalView;
        this.form = styleForm33;
    }

    @Override
    public final void onClick(View view) {
        StatisticsReporter.onEvent(this.formView.getContext(), 50801, "签到日历—签到");
        this.formView.getActivity().finish();
        // The dispatcher is obtained after finish, from the same activity that was just asked to
        // close.
        NdActionDispatcher.forActivity(this.formView.getActivity()).dispatch(this.form.signhref, false);
    }
}
