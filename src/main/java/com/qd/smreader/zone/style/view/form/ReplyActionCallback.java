/*
 * Result callback for a comment's reply action, reached through the
 * CommentReplyActionClickListener it holds. On success it refreshes the owner's style layout with
 * refresh(true, true) if there is one. Failure does nothing.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.StyleLayout;

final class ReplyActionCallback implements ReaduserdoNdAction.ReaduserdoCallback {
    final CommentReplyActionClickListener parent;

    ReplyActionCallback(CommentReplyActionClickListener parent) {
        this.parent = parent;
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
