/*
 * On each page change of the ad pager, records the new page index in the style view's saved state
 * under item_page and shows the matching title.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.smreader.common.view.PagerLayout;
import com.qd.smreader.zone.style.view.StyleView;

/**
 * 广告表单翻页监听器
 */
final class WinAdFormPageChangeListener implements PagerLayout.OnPageChangeListener {
    final StyleWinAdFormView formView;

    WinAdFormPageChangeListener(StyleWinAdFormView styleWinAdFormView) {
        this.formView = styleWinAdFormView;
    }

    @Override
    public final void onPageChanged(int page) {
        StyleView styleView = this.formView.getStyleView();
        if (styleView != null) {
            styleView.saveState("item_page", page);
        }
        // The bounds check stops a page with no matching title from indexing past the array; for
        // example, page 3 with two titles leaves the title unchanged.
        if (this.formView.titleView != null && this.formView.titles != null && page < this.formView.titles.length) {
            this.formView.titleView.setTitle(this.formView.titles[page]);
        }
    }
}
