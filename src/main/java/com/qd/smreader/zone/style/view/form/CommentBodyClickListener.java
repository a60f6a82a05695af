package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;

/**
 * Forwards a click on the comment body to the owner's style listener with the comment text.
 */
final class CommentBodyClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String commentText;

    CommentBodyClickListener(StyleCommentFormView formView, String s) {
        owner = formView;
        commentText = s;
    }

    @Override
    public final void onClick(View view) {
        if (owner.styleClickListener != null) {
            owner.styleClickListener.onStyleClicked(NdDataConst.FormStyle.COMMENT, commentText, view, owner.styleData);
        }
    }
}
