/*
 * Click handler bound to one form in a SuperStyleView. It reports the style, the form's motion
 * URL, the view stored at construction and the styleView's clickExtras to the styleView's click
 * listener, which is read at click time. Nothing happens when that listener or the form is null.
 */
package com.qd.smreader.zone.style.view;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;

final class StyleFormClickListener implements View.OnClickListener {
    final SuperStyleView styleView;
    final FormEntity.StyleForm form;
    final NdDataConst.FormStyle style;
    final View view;

    StyleFormClickListener(SuperStyleView styleView, FormEntity.StyleForm form,
            NdDataConst.FormStyle style, View view) {
        super();
        this.styleView = styleView;
        this.form = form;
        this.style = style;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if ((this.styleView.styleClickListener != null) && (this.form != null)) {
            this.styleView.styleClickListener.onStyleClicked(this.style, this.form.getMotionUrl(), this.view, this.styleView.clickExtras);
        }
    }
}
