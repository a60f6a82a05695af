/*
 * Forwards a click on a title-bar form to the activity's style click listener as a TITLEBAR_NAV
 * event carrying the form's href and the TextView given at construction, not the clicked view.
 */
package com.qd.smreader.zone;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.common.view.TextView;

final class StyleFormClickListener implements View.OnClickListener {

    final StyleActivity activity;
    final FormEntity.StyleForm38 form;
    final TextView view;

    StyleFormClickListener(StyleActivity activity, FormEntity.StyleForm38 form, TextView view) {
        this.activity = activity;
        this.form = form;
        this.view = view;
    }

    @Override
    public final void onClick(View callbackView) {
        if (activity.clickListener != null) {
            // Statistics event 50902 is logged only for hrefs containing formtype=67, and nothing
            // happens at all when no listener is set.
            if (form.href.contains("formtype=67")) {
                StatisticsReporter.onEvent(activity.context, 50902, "任务详情页—收益明细");//统计
            }
            activity.clickListener.onStyleClicked(NdDataConst.FormStyle.TITLEBAR_NAV, form.href, view, null);
        }
    }
}
