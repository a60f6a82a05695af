/*
 * Updates a StyleView's loading and empty views as its paged data loads. Only a callback for the
 * view's current pagination changes the view, and one for an older pagination is ignored. The
 * error toast is the exception: it shows for every failure. Loaded form data is not handled here.
 */
package com.qd.smreader.zone.style.view;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.zone.style.StyleDataLoader;
import com.qd.smreader.zone.style.StylePagination;

final class StyleViewDataListener implements StyleDataLoader.LoadCallback {
    final StyleView view;

    StyleViewDataListener(StyleView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onDataLoaded(NdStyleFormData data, StylePagination pagination) {
    }

    @Override
    public final void onPageError(StylePagination pagination) {
        ToastUtils.show(R.string.network_error);
        if (pagination == this.view.currentPagination) {
            if (this.view.loadingView != null) {
                // INVISIBLE hides the spinner but keeps its layout space, while the empty view is
                // made visible.
                this.view.loadingView.setVisibility(View.INVISIBLE);
            }
            if (this.view.emptyView != null) {
                this.view.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPageLoaded(StylePagination pagination) {
        // Hides the spinner and the empty view before updating pagination; a stale pagination
        // does nothing.
        if (pagination == this.view.currentPagination) {
            if (this.view.loadingView != null) {
                this.view.loadingView.setVisibility(View.INVISIBLE);
            }
            if (this.view.emptyView != null) {
                this.view.emptyView.setVisibility(View.GONE);
            }
            StyleView.updatePagination(this.view, pagination);
        }
    }
}
