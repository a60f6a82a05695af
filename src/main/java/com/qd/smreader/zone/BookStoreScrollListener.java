package com.qd.smreader.zone;

import android.view.View;
import android.widget.AbsListView;

/**
 * Fades in the store header as the first list item scrolls out of view.
 */
final class BookStoreScrollListener implements AbsListView.OnScrollListener {

    final BookStoreActivity activity;

    BookStoreScrollListener(BookStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // 根据首项滚出的比例设置头部透明度
        if (i > 0) {
            com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 1f);
        } else {
            // i is 0 here, so this is the first child.
            View fc = absListView.getChildAt(i);
            if (fc != null) {
                // The ratio is the scroll offset over the header height; for example, a top of -50
                // with a height of 200 gives 0.25.
                if (1f * -fc.getTop() / (activity.headerView.getHeight() * 1.0) >= 1) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 1f);
                } else if (1f * -fc.getTop() / (activity.headerView.getHeight() * 1.0) <= 0) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, 0f);
                } else {
                    com.nineoldandroids.view.ViewHelper.setAlpha(activity.headerView, (float) (1f * -fc.getTop() / (activity.headerView.getHeight() * 1.0)));
                }
            }
        }
    }
}
