/*
 * Fades the activity's header view in as the list scrolls, setting its alpha from how far the
 * first list row has moved above the top, measured against the header's height.
 */
package com.qd.smreader.zone;

import android.view.View;
import android.widget.AbsListView;

final class BookStoreScrollListener implements AbsListView.OnScrollListener {

    final BookStoreActivity activity;

    BookStoreScrollListener(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 根据首项滚出的比例设置头部透明度
        if (firstVisibleItem > 0) {
            com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 1f);
        } else {
            // firstVisibleItem is 0 here, so this is the first child.
            View firstChild = view.getChildAt(firstVisibleItem);
            if (firstChild != null) {
                // The ratio is -top divided by the header height, clamped to 0..1: with a 200 px
                // header, a top of -50 gives 0.25, -250 gives 1 and 0 gives 0.
                if (1f * -firstChild.getTop() / (activity.headerView.getHeight() * 1.0) >= 1) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 1f);
                } else if (1f * -firstChild.getTop() / (activity.headerView.getHeight() * 1.0) <= 0) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 0f);
                } else {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, (float) (1f * -firstChild.getTop() / (activity.headerView.getHeight() * 1.0)));
                }
            }
        }
    }
}
