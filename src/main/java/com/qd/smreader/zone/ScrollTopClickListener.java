/*
 * Scrolls the style list back to its first row and sets the title view back to its stored text,
 * clearing the pinned-title state.
 */
package com.qd.smreader.zone;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener {

    final StyleActivity activity;

    ScrollTopClickListener(StyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.styleLayout.getListView().setSelection(0);
        // When titleText is null, the current title text is stored first, so the view is set back
        // to that stored value.
        if (activity.titleText == null) {
            activity.titleText = activity.titleView.getText().toString();
        }
        activity.titleView.setText(activity.titleText);

        // 清空消息
        activity.handler.removeMessages(2);
        activity.pinnedTitle = false;
    }
}
