/*
 * Sets the tab activity's title from style loading, using the loaded title or, on failure, the
 * error_title string, but only while activity.title is empty; null data changes nothing.
 */
package com.qd.smreader.zone;

import android.text.TextUtils;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.zone.style.view.StyleLayout;

final class TabStyleCallback implements StyleLayout.Callback {

    final AbstractTabActivity activity;

    TabStyleCallback(AbstractTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(NdStyleFormData data) {
        if (data != null) {
            if (TextUtils.isEmpty(activity.title)) {
                activity.setTabTitle(data.title);
            }
        }
    }

    @Override
    public final void onStyleFailed() {
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTabTitle(activity.getResources().getString(R.string.error_title));
        }
    }
}
