/*
 * Defers a style click on a mixed text-and-image form item: when run, it calls the form view's
 * performStyleClick with the stored view, the WIN_MIX style and the stored form.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;

/**
 * 图文混排表单点击任务
 */
final class WinMixFormRunnable implements Runnable {
    final StyleWinMixFormView formView;
    final FormEntity.StyleForm form;
    final View view;

    WinMixFormRunnable(StyleWinMixFormView styleWinMixFormView, View view, FormEntity.StyleForm styleForm) {
        this.formView = styleWinMixFormView;
        this.view = view;
        this.form = styleForm;
    }

    @Override
    public final void run() {
        this.formView.performStyleClick(this.view, NdDataConst.FormStyle.WIN_MIX, this.form);
    }
}
