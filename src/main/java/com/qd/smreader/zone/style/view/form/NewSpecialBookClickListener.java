/*
 * Forwards a tap on one book of a special-topic form to the style click listener, passing the
 * form's own style, that book entry's href, the tapped view and the form view's extras.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

final class NewSpecialBookClickListener implements View.OnClickListener {
    final FormEntity.StyleForm29 form;
    final FormEntity.StyleForm29.BookList bookList;
    final StyleNewSpecialView formView;

    NewSpecialBookClickListener(StyleNewSpecialView styleNewSpecialView, FormEntity.StyleForm29 styleForm29, FormEntity.StyleForm29.BookList bookList) {
        this.formView = styleNewSpecialView;
        this.form = styleForm29;
        this.bookList = bookList;
    }

    @Override
    public final void onClick(View view) {
        // Taps are dropped while no style click listener is set.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.bookList.href, view, this.formView.extras);
        }
    }
}
