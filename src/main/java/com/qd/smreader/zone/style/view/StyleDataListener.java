/*
 * Feeds paged style data into a StyleLayout. A loaded page is appended to the adapter's item list,
 * a page is applied only when it is the layout's current pagination, and the loading flag is
 * cleared after every page load. A page error only shows a network-error toast.
 */
package com.qd.smreader.zone.style.view;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.zone.style.StyleDataLoader;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.StylePagination;

import java.util.ArrayList;

final class StyleDataListener implements StyleDataLoader.LoadCallback {
    final StyleLayout layout;

    StyleDataListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onDataLoaded(NdStyleFormData data, StylePagination pagination) {
        if (this.layout.adapter != null) {
            ArrayList<StyleHelper.FormItem> itemList = this.layout.adapter.getItems();
            if ((itemList != null) && (data != null) && (data.formList != null) && (!data.formList.isEmpty())) {
                if (this.layout.container.getChildCount() > 0) {
                    this.layout.container.removeView(this.layout.emptyView);
                }
                // The adapter's list must already hold an item here, or get(size - 1) throws. Its
                // last form gets recordCount 1 before the new page is appended.
                itemList.get(itemList.size() - 1).getForm().recordCount = 1;
                if (pagination != null) {
                    pagination.recordNum = 1;
                }
                // New items take their page index from pagination when one is given, and from the
                // data itself otherwise.
                itemList.addAll(StyleHelper.buildFormItems(data, pagination != null ? pagination.pageIndex : data.pageIndex));
                this.layout.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPageError(StylePagination pagination) {
        ToastUtils.show(R.string.network_error);
    }

    @Override
    public final void onPageLoaded(StylePagination pagination) {
        if (pagination == this.layout.currentPagination) {
            StyleLayout.applyPagination(this.layout, pagination);
        }
        this.layout.loading = false;
    }
}
