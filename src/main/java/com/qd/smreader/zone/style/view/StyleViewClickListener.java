/*
 * On click, reports the StyleView's form entity style and newTabButtonAction, along with the
 * StyleView itself and its clickExtras, to the view's click listener. Nothing happens when the
 * entity or the listener is null.
 */
package com.qd.smreader.zone.style.view;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class StyleViewClickListener implements View.OnClickListener {
    final StyleView view;

    StyleViewClickListener(StyleView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        FormEntity formEntity = this.view.getFormEntity();
        if ((formEntity != null) && (this.view.styleClickListener != null)) {
            this.view.styleClickListener.onStyleClicked(formEntity.style, formEntity.newTabButtonAction, this.view, this.view.clickExtras);
        }
    }
}
