/*
 * Reacts to the read-comment action's result by pulling the comment form. The entity's href is
 * built into request parameters for an ACT pull parsed as NdStyleFormData. A CommentPullCallback
 * made from this object and the entity receives the result. The stored position and form container
 * match what FormLoadCallback later reads through its pull callback's comment callback when it
 * inserts the loaded form.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.RequestParamBuilder;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.ReadCommentNdAction;

final class WidgetMockCommentCallback implements ReadCommentNdAction.Callback {
    final int position;
    final LinearLayout formContainer;
    final LinearLayout commentLayout;
    final Bundle bundle;
    final StyleWidgetMockFormView formView;

    WidgetMockCommentCallback(StyleWidgetMockFormView styleWidgetMockFormView, int position, LinearLayout formContainer, LinearLayout commentLayout, Bundle bundle) {
        this.formView = styleWidgetMockFormView;
        this.position = position;
        this.formContainer = formContainer;
        this.commentLayout = commentLayout;
        this.bundle = bundle;
    }

    @Override
    public final boolean onActionResult(int requestId, NdAction.Entity entity) {
        // A null entity or a missing data pullover skips the request; true is returned either way.
        if (!(entity == null || this.formView.dataPullover == null)) {
            // Request carries the position so the loaded form can be put in the right slot.
            this.formView.dataPullover.pullNdData(DataPullover.Protocol.ACT, requestId, RequestParamBuilder.build(entity.getHref()), NdStyleFormData.class, new DataPullover.Request(this.position), null, new CommentPullCallback(this, entity), false);
        }
        return true;
    }
}
