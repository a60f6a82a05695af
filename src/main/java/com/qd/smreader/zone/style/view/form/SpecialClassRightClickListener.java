/*
 * Forwards a tap on a right-hand child of a special-class form to the style click listener,
 * passing the form's style, that child's href, the tapped view and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class SpecialClassRightClickListener implements View.OnClickListener {
    final FormEntity.StyleForm25.RightChild rightChild;
    final FormEntity.StyleForm25 form;
    final StyleSpecialClassFormView formView;

    SpecialClassRightClickListener(StyleSpecialClassFormView styleSpecialClassFormView, FormEntity.StyleForm25 styleForm25, FormEntity.StyleForm25.RightChild rightChild) {
        this.formView = styleSpecialClassFormView;
        this.form = styleForm25;
        this.rightChild = rightChild;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped while no style click listener is set.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.rightChild.href, view, this.formView.extras);
        }
    }
}
