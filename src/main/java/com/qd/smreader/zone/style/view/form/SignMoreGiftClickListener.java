/*
 * Opens the form's bottom button href via CoverImageLoader.handleHref in the form view's activity,
 * then records analytics event 50810. Every tap does both, with no repeat-tap gating.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.util.CoverImageLoader;

final class SignMoreGiftClickListener implements View.OnClickListener {
    final FormEntity.StyleForm33 form;
    final StyleSignMainPersonalView formView;

    SignMoreGiftClickListener(StyleSignMainPersonalView styleSignMainPersonalView, FormEntity.StyleForm33 styleForm33) {
        this.formView = styleSignMainPersonalView;
        this.form = styleForm33;
    }

    @Override
    public final void onClick(View view) {
        CoverImageLoader.handleHref(this.formView.getActivity(), this.form.bottomBtnHref);
        StatisticsReporter.onEvent(this.formView.getActivity(), 50810, "签到日历—更多礼券按钮");
    }
}
