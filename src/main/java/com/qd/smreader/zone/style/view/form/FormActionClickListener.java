/*
 * On tap, performs the form entity's tab button action, titled with the owner's actionTitle and
 * reporting to the owner's actionCallback. It then logs statistics event 60015, but only when the
 * owner's sourceType is 1.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class FormActionClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final FormEntity entity;

    FormActionClickListener(StyleCommentFormView formView, FormEntity entity) {
        owner = formView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The owner's context is cast to Activity, so it must be one.
        NdActionDispatcher.performAction((Activity) owner.getContext(), entity.tabButtonAction, owner.actionTitle, null, owner.actionCallback);
        if (1 == owner.sourceType) {
            StatisticsReporter.onEvent(owner.getContext(), 60015, "\u4E66\u7C4D\u8BE6\u60C5_\u6211\u8981\u8BC4\u8BBA");
        }
    }
}
