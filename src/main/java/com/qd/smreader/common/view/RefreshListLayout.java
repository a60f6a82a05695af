package com.qd.smreader.common.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that tells its listener its scroll, and asks for more when its end shows.
 */
public class RefreshListLayout extends ListView implements AbsListView.OnScrollListener {
    public interface Listener {
        void onScrollChanged(int scrollY);

        void onRefresh();
    }

    private Listener listener;
    private boolean loading;

    public RefreshListLayout(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View top = getChildAt(0);
        if (listener == null || top == null) {
            return;
        }
        // This is the offset within the first visible row, not the whole list's scroll. It starts
        // again near 0 whenever a new row comes first.
        listener.onScrollChanged(-top.getTop());
        // Set before asking, so later scroll calls do not ask again. It stays set until
        // setLoading(false). An empty list has no row and never asks.
        if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onRefresh();
        }
    }
}
