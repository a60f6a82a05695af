/*
 * Expands a comment text on tap by raising its maximum line count and removing the more button
 * from the layout with GONE.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.common.view.TextView;

final class ExpandTextClickListener implements View.OnClickListener {
    final StyleCommentFormView owner;
    final TextView text;
    final TextView moreButton;

    ExpandTextClickListener(StyleCommentFormView formView, TextView text, TextView moreButton) {
        owner = formView;
        this.text = text;
        this.moreButton = moreButton;
    }

    @Override
    public final void onClick(View view) {
        // 1000 lines serves as the expanded limit, so longer text is still cut.
        text.setMaxLines(1000);
        moreButton.setVisibility(View.GONE);
    }
}
