package com.qd.smreader.common.view;

import android.content.Context;

/** A PagerLayout whose pages are items: a tap tells the listener which one. */
public class PagerView extends PagerLayout {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public PagerView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A tap reports the page shown, so an item's position is its child index.
     */
    @Override
    protected void onTap() {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getCurrentPage());
        }
    }
}
