/*
 * On a tap, records the comment id on the owner as the observed one. It then registers a
 * CommentRefreshCallback for that id with EventObserverManager, and that callback updates this
 * item's counts when a matching event arrives.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.EventObserverManager;

final class CommentRefreshClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final FormEntity.StyleForm9 form;
    final View itemView;

    CommentRefreshClickListener(StyleCommentFormView formView, FormEntity.StyleForm9 form, View view) {
        owner = formView;
        this.form = form;
        itemView = view;
    }

    @Override
    public final void onClick(View view) {
        owner.observedCommentId = form.commentId;
        EventObserverManager.getInstance().addObserver(form.commentId, new CommentRefreshCallback(this));
    }
}
