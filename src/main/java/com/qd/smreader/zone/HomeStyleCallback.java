/*
 * Fills the search home title from style loading: the loaded data's title on success, or the
 * error_title string on failure.
 */
package com.qd.smreader.zone;

import android.text.TextUtils;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.zone.style.view.StyleLayout;

final class HomeStyleCallback implements StyleLayout.Callback {

    final SearchHomeActivity activity;

    HomeStyleCallback(SearchHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(NdStyleFormData data) {
        if (data != null) {
            // Only an empty activity.title lets the loaded title through; null data changes
            // nothing.
            if (TextUtils.isEmpty(activity.title)) {
                SearchHomeActivity.setTitleText(activity, data.title);
            }
        }
    }

    @Override
    public final void onStyleFailed() {
        if (TextUtils.isEmpty(activity.title)) {
            SearchHomeActivity.setTitleText(activity, activity.getResources().getString(R.string.error_title));
        }
    }
}
