/*
 * Forwards a tap on a text link of a special-topic form to the style click listener, passing the
 * form's style, the href given at construction, the tapped view and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class NewSpecialTextClickListener implements View.OnClickListener {
    final FormEntity.StyleForm29 form;
    final String href;
    final StyleNewSpecialView formView;

    NewSpecialTextClickListener(StyleNewSpecialView styleNewSpecialView, FormEntity.StyleForm29 styleForm29, String href) {
        this.formView = styleNewSpecialView;
        this.form = styleForm29;
        this.href = href;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens while no style click listener is set.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.href, view, this.formView.extras);
        }
    }
}
