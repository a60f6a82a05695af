/*
 * Forwards a tap on the left text of a top-text form to the style click listener, passing the
 * form's style, its left href, the tapped view and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class TopTxtLeftClickListener implements View.OnClickListener {
    final FormEntity.StyleForm3 form;
    final StyleTopTxtFormView formView;

    TopTxtLeftClickListener(StyleTopTxtFormView styleTopTxtFormView, FormEntity.StyleForm3 styleForm3) {
        this.formView = styleTopTxtFormView;
        this.form = styleForm3;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped while no style click listener is set.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.form.leftHref, view, this.formView.extras);
        }
    }
}
