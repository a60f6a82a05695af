/*
 * Handles the choice made in the comment options dialog, dismissing the dialog first. Item 0 sends
 * the comment's action to the owner's style listener, together with the anchor view the dialog
 * came from. Item 1 performs the reply link as an action, with the user name and the owner's
 * action callback.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class CommentDialogClickListener implements DialogInterface.OnClickListener {
    final StyleCommentFormView owner;
    final String action;
    final View anchorView;
    final String replyHref;
    final String userName;

    CommentDialogClickListener(StyleCommentFormView formView, String action, View view, String replyHref, String userName) {
        owner = formView;
        this.action = action;
        anchorView = view;
        this.replyHref = replyHref;
        this.userName = userName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                if (!TextUtils.isEmpty(action)) {
                    if (owner.styleClickListener != null) {
                        owner.styleClickListener.onStyleClicked(NdDataConst.FormStyle.COMMENT, action, anchorView, owner.styleData);
                    }
                    break;
                }
                // without an action the first item falls through to the second one
            case 1:
                // The owner's context is cast to Activity, so the form view must live in an
                // Activity context when this item is chosen.
                NdActionDispatcher.performAction((Activity) owner.getContext(), replyHref, userName, null, owner.actionCallback);
                break;
            default:
                break;
        }
    }
}
