/*
 * Passes a tap to owner.showReplyDialog with the comment's reply link, its own link, its user name
 * and the tapped view, and leaves the dialog to the owner.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class CommentReplyActionListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final FormEntity.StyleForm9 form;

    CommentReplyActionListener(StyleCommentFormView formView, FormEntity.StyleForm9 form) {
        owner = formView;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        owner.showReplyDialog(form.replyHref, form.href, form.userName, view);
    }
}
