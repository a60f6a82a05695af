package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A ticker: its items in a row (or column) followed by a copy of the first, scrolled one item a
 * step in the form's direction every few seconds by ScrollAnimationHandler; it wraps after the last.
 */
public class StyleLinearScrollingFormView extends FormView {
    /**
     * One width per item plus one for the trailing copy of the first item.
     */
    int[] itemWidths;
    Scroller scroller;
    LinearLayout scrollContainer;
    NdDataConst.AnimateType animateType;
    int itemCount;
    int itemHeight;
    /**
     * In seconds. The tick period is scrollDuration * 1000 + 2000 ms, 3000 ms at the default of 1.
     */
    int scrollDuration = 1;
    final ScrollAnimationHandler handler = new ScrollAnimationHandler(this);
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Drives one step through ScrollAnimationHandler, then reschedules itself.
            handler.sendEmptyMessage(100);
            postDelayed(this, scrollDuration * 1000 + 2000);
        }
    };

    public StyleLinearScrollingFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        // A missing animate type falls back to TO_LEFT; only TO_LEFT and TO_RIGHT lay the items
        // out in a row.
        animateType = formEntity.animateType == null ? NdDataConst.AnimateType.TO_LEFT : formEntity.animateType;
        boolean horizontal = animateType == NdDataConst.AnimateType.TO_LEFT || animateType == NdDataConst.AnimateType.TO_RIGHT;
        scroller = new Scroller(getContext());
        scrollContainer = new LinearLayout(getContext());
        scrollContainer.setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        itemCount = formEntity.dataItemList.size();
        itemHeight = CoverImageLoader.dipToPx(30);
        itemWidths = new int[itemCount + 1];
        // Runs itemCount + 1 times, and the last pass wraps to item 0 through i % itemCount. With
        // 3 items, i = 3 builds item 0 again. Needs at least one item.
        for (int i = 0; i <= itemCount; i++) {
            FormEntity.StyleForm45 form = (FormEntity.StyleForm45) formEntity.dataItemList.get(i % itemCount);
            TextView item = new TextView(getContext());
            item.setText(form.title);
            // Half the 30dp item height goes on each side: 15dp.
            item.setPadding(itemHeight / 2, 0, itemHeight / 2, 0);
            // Measured unbounded so each width is the text's own; in a row that width becomes the
            // item's.
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemWidths[i] = item.getMeasuredWidth();
            setFormClick(item, form);
            scrollContainer.addView(item, new LayoutParams(horizontal ? itemWidths[i] : LayoutParams.MATCH_PARENT, itemHeight));
        }
        addView(scrollContainer, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        // Drops any pending tick so a rebind does not run two tickers. The first tick comes after
        // 2000 ms.
        removeCallbacks(tick);
        postDelayed(tick, 2000);
    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            // The scroller's positions are applied negated to the container.
            scrollContainer.scrollTo(-scroller.getCurrX(), -scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker once the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
