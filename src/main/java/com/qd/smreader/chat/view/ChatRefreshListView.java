package com.qd.smreader.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lrlisten.R;

/**
 * The message list. Its header shows the loading state; tapping it loads earlier messages (a
 * header refresh) through the listener.
 */
public class ChatRefreshListView extends ListView {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh();
    }

    private final TextView header;
    private boolean loading;
    private boolean headerRefresh;
    private OnHeaderRefreshListener listener;

    public ChatRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(0, 16, 0, 16);
        header.setGravity(android.view.Gravity.CENTER);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while either kind of loading runs, so one tap starts one
                // refresh. headerRefresh stays set until doHeaderViewRefreshComplete.
                if (!loading && !headerRefresh && listener != null) {
                    headerRefresh = true;
                    updateHeader();
                    listener.onHeaderRefresh();
                }
            }
        });
        // Not selectable as a list item. Taps reach only the header's own click listener.
        addHeaderView(header, null, false);
        updateHeader();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        listener = headerRefreshListener;
    }

    private void updateHeader() {
        // Either flag shows the loading text.
        header.setText(loading || headerRefresh ? R.string.chat_loading : R.string.chat_load_earlier);
    }

    public void showLoadingView() {
        loading = true;
        updateHeader();
    }

    public void hideLoadingView() {
        loading = false;
        updateHeader();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isHeaderViewRefresh() {
        return headerRefresh;
    }

    /**
     * Must follow the listener's load. Until then the header keeps showing loading and ignores
     * taps.
     */
    public void doHeaderViewRefreshComplete() {
        headerRefresh = false;
        updateHeader();
    }
}
