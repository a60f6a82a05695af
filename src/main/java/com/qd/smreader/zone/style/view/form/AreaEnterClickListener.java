/*
 * Passes a click on the area-entry form to the owning view's style click listener, using the
 * form's own style and its subtitle href rather than a main href.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;

/**
 * 区域入口表单点击监听器
 */
final class AreaEnterClickListener implements View.OnClickListener {
    final StyleAreaEnterFormView formView;

    final FormEntity.StyleForm26 form;

    AreaEnterClickListener(StyleAreaEnterFormView styleAreaEnterFormView, FormEntity.StyleForm26 styleForm26) {
        this.formView = styleAreaEnterFormView;
        this.form = styleForm26;
    }

    @Override
    public final void onClick(View view) {
        // If no listener is registered, the click does nothing.
        if (this.formView.styleClickListener != null) {
            this.formView.styleClickListener.onStyleClicked(this.form.getFormStyle(), this.form.subTitleHref, view,
                    this.formView.extraData);
        }
    }
}
