/*
 * Forwards a tap to the owner's style listener as a COMMENT style click, with the stored link, the
 * tapped view and the owner's style data. Nothing happens when no listener is set.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;

final class CommentStyleClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String href;

    CommentStyleClickListener(StyleCommentFormView formView, String href) {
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
