/*
 * Observer registered by CommentRefreshClickListener. It acts when an event bundle's "command_id"
 * equals the clicked comment's id and the comment has no child list. It then passes the up count
 * and reward coin to StyleCommentFormView.updateCountViews for the stored item view.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.Bundle;
import android.text.TextUtils;

import com.qd.smreader.common.EventObserverManager;

final class CommentRefreshCallback implements EventObserverManager.Observer {

    CommentRefreshCallback(CommentRefreshClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final Object onEvent(Bundle bundle) {
        if (bundle != null) {
            String commentId = bundle.getString("command_id");
            if (!TextUtils.isEmpty(commentId) && commentId.equals(parent.form.commentId)) {
                // Counts absent from the bundle default to -1 and are passed on unchanged.
                int upCount = bundle.getInt("up_count", -1);
                int rewardCoin = bundle.getInt("reward_coin", -1);
                if (parent.form.childList == null || parent.form.childList.isEmpty()) {
                    StyleCommentFormView.updateCountViews(parent.form, parent.itemView, upCount, rewardCoin);
                }
            }
        }
        return Boolean.valueOf(false);
    }

    final CommentRefreshClickListener parent;
}
