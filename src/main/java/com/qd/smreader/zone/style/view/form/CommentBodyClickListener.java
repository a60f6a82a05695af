package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;

/**
 * Forwards a click on the comment body to the owner's style listener with the comment's link.
 */
final class CommentBodyClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String href;

    CommentBodyClickListener(StyleCommentFormView formView, String href) {
        owner = formView;
        this.href = href;
    }

    @Override
    public final void onClick(View view) {
        if (owner.styleClickListener != null) {
            owner.styleClickListener.onStyleClicked(NdDataConst.FormStyle.COMMENT, href, view, owner.styleData);
        }
    }
}
