package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

/**
 * Forwards a new-class tap to the style listener, passing the item's link as the href argument.
 */
final class NewClassClickListener implements View.OnClickListener {
    final FormEntity.StyleForm24 form;
    final StyleNewClassFormView formView;

    NewClassClickListener(StyleNewClassFormView styleNewClassFormView, FormEntity.StyleForm24 styleForm24) {
        this.formView = styleNewClassFormView;
        this.form = styleForm24;
    }

    @Override
    public final void onClick(View view) {
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.form.getMotionUrl(), view, this.formView.extras);
        }
    }
}
