package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toolbar;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.PagerView;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.style.view.FormView;

import java.util.List;

/** An ad carousel: its title follows the page shown, a tap opens the page's link. */
public class StyleWinAdFormView extends FormView {
    /**
     * Children are rebuilt on every bind, so these fields describe only the latest bind.
     */
    Toolbar titleView;
    String[] titles;
    List<FormEntity.StyleForm> styleForms;
    Bundle extraData;

    public StyleWinAdFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        extraData = bundle;
        // Clears the previous bind's views so a reused view doesn't stack a second title and
        // pager.
        removeAllViews();
        styleForms = formEntity.dataItemList;
        // One title per page, in page order. Every item must be a StyleForm45 or the cast throws.
        titles = new String[styleForms.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((FormEntity.StyleForm45) styleForms.get(i)).title;
        }
        titleView = new Toolbar(getContext());
        addView(titleView);
        PagerView pager = new PagerView(getContext());
        StyleTopImgFormView.fillPages(pager, formEntity);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, CoverImageLoader.dipToPx(120)));
        pager.setOnPageChangeListener(new WinAdFormPageChangeListener(this));
        pager.setOnItemClickListener(new WinAdFormStyleClickListener(this));
        // Reopens the page saved under "item_page". Without a style view it starts at page 0.
        pager.setCurrentPage(getStyleView() == null ? 0 : getStyleView().getState("item_page", 0));
    }
}
