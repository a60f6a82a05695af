package com.qd.smreader.common.view;

import android.content.Context;

/**
 * A RefreshGroup whose listener hears only the refresh.
 */
public class RefreshDispatcher extends RefreshGroup {
    public interface Listener {
        void onRefresh();
    }

    public RefreshDispatcher(Context context) {
        super(context);
    }

    /**
     * The listener must not be null: it is called without a check. Offset changes are dropped.
     */
    public void setListener(final Listener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onScrollChanged(int offset) {
            }
        });
    }
}
