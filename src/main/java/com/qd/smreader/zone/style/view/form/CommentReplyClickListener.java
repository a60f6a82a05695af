package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;

/**
 * Forwards a reply click to the owner's style listener with the comment id.
 */
final class CommentReplyClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String commentId;

    CommentReplyClickListener(StyleCommentFormView formView, String s) {
        owner = formView;
        commentId = s;
    }

    @Override
    public final void onClick(View view) {
        if (owner.styleClickListener != null) {
            owner.styleClickListener.onStyleClicked(NdDataConst.FormStyle.COMMENT, commentId, view, owner.styleData);
        }
    }
}
