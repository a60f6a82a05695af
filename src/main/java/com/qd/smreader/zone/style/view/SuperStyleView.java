package com.qd.smreader.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.zone.style.StylePagination;

/**
 * Hosts forms of a style page and reports their clicks, paging and tab choices to the StyleLayout.
 */
public class SuperStyleView extends LinearLayout {
    /**
     * The extras are the view's clickExtras; StyleView puts the row's "item_position" in them.
     */
    public interface OnStyleClickListener {
        void onStyleClicked(NdDataConst.FormStyle style, String url, View view, Bundle extras);
    }

    public interface PaginationCallback {
        void onLoadingChanged(boolean loading);

        void onPaginationChanged(StylePagination pagination);
    }

    public interface TabStateCallback {
        void onTabStateChanged(Bundle state);
    }

    public OnStyleClickListener styleClickListener;
    public Bundle clickExtras;
    /**
     * These callbacks are set from the StyleLayout on each StyleView.bind; they stay null until
     * then.
     */
    PaginationCallback paginationCallback;
    TabStateCallback tabStateCallback;
    StyleLayout styleLayout;

    public SuperStyleView(Context context) {
        this(context, null);
    }

    public SuperStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A tap on the view follows the item's link. */
    public void setFormClick(View view, FormEntity.StyleForm form) {
        // A new listener per call replaces any earlier one on the view.
        view.setOnClickListener(new StyleFormClickListener(this, form, form.getFormStyle(), view));
    }
}
