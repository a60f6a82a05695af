/*
 * Reports a tap on comment text to the owner's style listener, if one is set. The click goes as a
 * COMMENT style, carrying the stored href, the view and the owner's style data.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;

final class CommentTextClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String href;

    CommentTextClickListener(StyleCommentFormView formView, String href) {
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
