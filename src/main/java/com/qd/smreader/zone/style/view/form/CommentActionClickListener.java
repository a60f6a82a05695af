package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * Runs a comment's action (e.g. an up vote); the comments reload when the server takes it.
 */
final class CommentActionClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final String action;

    CommentActionClickListener(StyleCommentFormView owner, String action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The owner's context must be an Activity, or this cast throws.
        // LayoutRefreshActionCallback handles the server's answer.
        NdActionDispatcher.performAction((Activity) owner.getContext(), action, "", null, new LayoutRefreshActionCallback(this));
    }
}
