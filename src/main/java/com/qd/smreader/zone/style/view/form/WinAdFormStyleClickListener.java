/*
 * Turns an item click on the ad pager into a style click for the form at that position, reported
 * with that form's own style and motion URL.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.PagerView;

/**
 * 广告表单点击监听器
 */
final class WinAdFormStyleClickListener implements PagerView.OnItemClickListener {
    final StyleWinAdFormView formView;

    WinAdFormStyleClickListener(StyleWinAdFormView styleWinAdFormView) {
        this.formView = styleWinAdFormView;
    }

    @Override
    public final void onItemClick(int position) {
        // The position must index into a non-empty form list; for example, position 2 with two
        // forms is ignored.
        if (this.formView.styleClickListener != null && this.formView.styleForms != null
                && !this.formView.styleForms.isEmpty() && this.formView.styleForms.size() > position && position >= 0) {
            FormEntity.StyleForm styleForm = this.formView.styleForms.get(position);
            if (styleForm != null) {
                // The ad form view itself, not the clicked item, is passed as the source view.
                this.formView.styleClickListener.onStyleClicked(styleForm.getFormStyle(), styleForm.getMotionUrl(),
                        this.formView, this.formView.extraData);
            }
        }
    }
}
