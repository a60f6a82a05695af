/*
 * Reacts to the sign action's result by requesting the sign calendar. The entity's href becomes
 * the parameters of an ACT pull parsed as NdSignCalendarData. The result goes to a
 * SignCalendarPullCallback holding this object, which carries the form view and the two layouts.
 */
package com.qd.smreader.zone.style.view.form;

import android.widget.LinearLayout;

import com.qd.netprotocol.NdSignCalendarData;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.ReadBtyeNdAction;

final class WidgetMockSignCallback implements ReadBtyeNdAction.Callback {
    final LinearLayout firstLayout;
    final LinearLayout secondLayout;
    final StyleWidgetMockFormView formView;

    WidgetMockSignCallback(StyleWidgetMockFormView styleWidgetMockFormView, LinearLayout firstLayout, LinearLayout secondLayout) {
        this.formView = styleWidgetMockFormView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final boolean onActionResult(int requestId, NdAction.Entity entity) {
        // A null entity or a missing data pullover skips the request; true is returned either way.
        if (!(entity == null || this.formView.dataPullover == null)) {
            // Unlike the comment pull, no Request object is passed here.
            this.formView.dataPullover.pullNdData(DataPullover.Protocol.ACT, requestId, RequestParamBuilder.build(entity.getHref()), NdSignCalendarData.class, null, null, new SignCalendarPullCallback(this), false);
        }
        return true;
    }
}
