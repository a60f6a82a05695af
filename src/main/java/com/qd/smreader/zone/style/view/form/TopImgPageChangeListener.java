package com.qd.smreader.zone.style.view.form;

import com.qd.smreader.common.view.PagerLayout;
import com.qd.smreader.zone.style.view.StyleView;

/**
 * Records every page change of the top image pager by saving the page number under item_page in
 * the form view's style view state, if any.
 */
final class TopImgPageChangeListener implements PagerLayout.OnPageChangeListener {
    final StyleTopImgFormView formView;

    TopImgPageChangeListener(StyleTopImgFormView styleTopImgFormView) {
        this.formView = styleTopImgFormView;
    }

    @Override
    public final void onPageChanged(int page) {
        StyleView styleView = this.formView.getStyleView();
        // With no style view the page is not kept.
        if (styleView != null) {
            styleView.saveState("item_page", page);
        }
    }
}
