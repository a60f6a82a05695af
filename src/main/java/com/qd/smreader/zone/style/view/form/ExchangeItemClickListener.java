/*
 * Forwards a tap on an exchange item to the form view's style click listener as the EXCHANGE_ITEM
 * style, passing the form's href and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;

final class ExchangeItemClickListener implements View.OnClickListener {
    final FormEntity.StyleForm35 form;
    final View itemView;
    final StyleExchangeItemFormView formView;

    ExchangeItemClickListener(StyleExchangeItemFormView styleExchangeItemFormView, FormEntity.StyleForm35 styleForm35, View view) {
        this.formView = styleExchangeItemFormView;
        this.form = styleForm35;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        // With no style click listener set, the tap is dropped. The view passed on is the item
        // view stored at construction, not the view that was tapped.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(NdDataConst.FormStyle.EXCHANGE_ITEM, this.form.href, this.itemView, this.formView.extras);
        }
    }
}
