/*
 * Both style callbacks are empty, so a loaded or failed style changes nothing on the search
 * screen.
 */
package com.qd.smreader.zone;

import com.qd.netprotocol.NdStyleFormData;
import com.qd.smreader.zone.style.view.StyleLayout;

final class SearchStyleCallback implements StyleLayout.Callback {

    final SearchActivity activity;

    SearchStyleCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(NdStyleFormData data) {

    }

    @Override
    public final void onStyleFailed() {
    }
}
