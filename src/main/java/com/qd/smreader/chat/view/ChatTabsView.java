package com.qd.smreader.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs (its TextView children); the tapped one is selected and reported.
 */
public class ChatTabsView extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private OnTabSelectedListener listener;

    public ChatTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get a listener. Tabs added later are not wired.
        for (int i = 0; i < getChildCount(); i++) {
            // Each listener needs its own final copy of the index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (listener != null) {
                        listener.onTabSelected(index);
                    }
                }
            });
        }
        // The first tab starts selected without telling the listener.
        selectTab(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * The child at index must be a TextView, else ClassCastException.
     */
    public void setTabsText(int index, String text) {
        ((TextView) getChildAt(index)).setText(text);
    }
}
