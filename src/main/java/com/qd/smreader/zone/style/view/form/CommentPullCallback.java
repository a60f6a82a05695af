package com.qd.smreader.zone.style.view.form;

import android.os.Bundle;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.common.data.OnDataPullListener;
import com.qd.smreader.zone.ndaction.NdAction;

/** Hands each pulled form of the comment page to FormLoadCallback, which puts it in the widget. */
final class CommentPullCallback implements OnDataPullListener {
    final WidgetMockCommentCallback commentCallback;
    final NdAction.Entity entity;

    CommentPullCallback(WidgetMockCommentCallback commentCallback, NdAction.Entity entity) {
        this.commentCallback = commentCallback;
        this.entity = entity;
    }

    @Override
    public void onPulled(int dataType, Object result, DataPullover.Request request) {
        // The result must be NdStyleFormData. Each form goes in a fresh bundle under
        // "call_back_form_entity" to its own FormLoadCallback. All of them share the widget's
        // bundle.
        for (FormEntity form : ((NdStyleFormData) result).formList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("call_back_form_entity", form);
            new FormLoadCallback(this, commentCallback.bundle).call(bundle);
        }
    }

    @Override
    public void onError(int dataType, int errorCode, DataPullover.Request request) {
    }
}
