/*
 * Opens the reply action for a comment. It reads an optional title from the style layout's
 * "data_pyh_title" data, chooses a link and performs the action with the user name. A
 * ReplyActionCallback refreshes the layout on success.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.style.view.StyleLayout;

final class CommentReplyActionClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final FormEntity.StyleForm9 form;

    CommentReplyActionClickListener(StyleCommentFormView formView, FormEntity.StyleForm9 form) {
        owner = formView;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        StyleLayout stylelayout = owner.getStyleLayout();
        String title = null;
        if (stylelayout != null) {
            title = (String) stylelayout.getData("data_pyh_title");
        }
        // Example: an empty replyHref with replyAction set uses replyAction. If both are empty,
        // replyAction is passed as it is.
        String href = !TextUtils.isEmpty(form.replyHref) ? form.replyHref : form.replyAction;
        NdActionDispatcher.performActionWithTitle((Activity) owner.getContext(), href, form.userName, null, new ReplyActionCallback(this), title);
    }
}
