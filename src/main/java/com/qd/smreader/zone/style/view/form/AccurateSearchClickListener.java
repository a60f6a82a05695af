/*
 * Forwards a click on the accurate-search form to the owning view's style click listener,
 * reporting the ACCURATE_SEARCH style together with the form's href and the view's extra data.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;

/**
 * 精准搜索点击监听器
 */
final class AccurateSearchClickListener implements View.OnClickListener {
    final StyleAccurateSearchView formView;
    final FormEntity.StyleForm32 form;

    AccurateSearchClickListener(StyleAccurateSearchView styleAccurateSearchView, FormEntity.StyleForm32 styleForm32) {
        this.formView = styleAccurateSearchView;
        this.form = styleForm32;
    }

    @Override
    public final void onClick(View view) {
        // If no listener is attached, the click is dropped.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(NdDataConst.FormStyle.ACCURATE_SEARCH, this.form.href,
                    view, this.formView.extraData);
        }
    }
}
