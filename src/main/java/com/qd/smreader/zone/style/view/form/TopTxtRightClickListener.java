/*
 * Forwards a tap on the right text of a top-text form to the style click listener, passing the
 * form's style, its right href, the tapped view and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class TopTxtRightClickListener implements View.OnClickListener {
    final FormEntity.StyleForm3 form;
    final StyleTopTxtFormView formView;

    TopTxtRightClickListener(StyleTopTxtFormView styleTopTxtFormView, FormEntity.StyleForm3 styleForm3) {
        this.formView = styleTopTxtFormView;
        this.form = styleForm3;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the left-side listener, this one also drops the tap when the form is null.
        if (this.formView.styleClickListener != null && this.form != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.form.rightHref, view, this.formView.extras);
        }
    }
}
