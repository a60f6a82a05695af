package com.qd.smreader.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of text tabs, one selected: a tap on another tab selects it (OnTabChangeListener), a tap on
 * the selected one reselects it (OnTabSelectedListener).
 */
public class TabGroup extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    private int selected = -1;
    private OnTabSelectedListener selectedListener;
    private OnTabChangeListener changeListener;

    public TabGroup(Context context) {
        this(context, null);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        changeListener = listener;
    }

    public void setTabs(CharSequence[] titles, int selectedIndex) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            android.widget.TextView tab = new android.widget.TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 16, 0, 16);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selected = -1;
        // Selects silently, so no listener hears the initial tab.
        setSelectedTab(selectedIndex);
    }

    public int getSelectedTab() {
        return selected;
    }

    /** Marks the tab selected without telling the listeners. */
    public void setSelectedTab(int index) {
        // An index outside the tabs leaves none marked, but it is still stored and returned.
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * A tap on the current tab only reselects. setSelectedTab runs before the change listener, so
     * getSelectedTab() already returns the new index.
     */
    void select(int index) {
        if (index == selected) {
            if (selectedListener != null) {
                selectedListener.onTabSelected(index);
            }
            return;
        }
        setSelectedTab(index);
        if (changeListener != null) {
            changeListener.onTabChanged(index);
        }
    }
}
