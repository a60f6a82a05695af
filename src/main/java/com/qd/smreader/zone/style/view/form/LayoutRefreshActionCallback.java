/*
 * Result callback that reaches the owning form view through the CommentActionClickListener it
 * holds. Success refreshes that view's style layout with refresh(true, true) when a layout is
 * found. Failure leaves the screen as it is.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.StyleLayout;

final class LayoutRefreshActionCallback implements ReaduserdoNdAction.ReaduserdoCallback {
    final CommentActionClickListener parent;

    LayoutRefreshActionCallback(CommentActionClickListener listener) {
        parent = listener;
    }

    @Override
    public final void onSuccess(NdActionData data) {
        StyleLayout stylelayout = parent.owner.getStyleLayout();
        if (stylelayout != null) {
            stylelayout.refresh(true, true);
        }
    }

    @Override
    public final void onFail(NdActionData data) {
    }
}
