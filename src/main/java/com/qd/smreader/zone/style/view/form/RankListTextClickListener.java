/*
 * Forwards a tap to the style click listener as the RANK_LIST style with the href given at
 * construction. The view passed on is the stored text view, not the tapped one.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.common.view.TextView;

final class RankListTextClickListener implements View.OnClickListener {
    final String href;
    final TextView textView;
    final StyleRankListFormView formView;

    RankListTextClickListener(StyleRankListFormView styleRankListFormView, String href, TextView textView) {
        this.formView = styleRankListFormView;
        this.href = href;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens while no style click listener is set.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(NdDataConst.FormStyle.RANK_LIST, this.href, this.textView, this.formView.extras);
        }
    }
}
