/*
 * Wraps another style click listener. Each click is first offered to StyleHelper.handleAction
 * along with the layout's useCache flag. It reaches the wrapped listener only when that call
 * returns false and a listener was given.
 */
package com.qd.smreader.zone.style.view;

import android.os.Bundle;
import android.view.View;

import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.zone.style.StyleHelper;

final class StyleClickForwarder implements SuperStyleView.OnStyleClickListener {
    final StyleLayout layout;
    final SuperStyleView.OnStyleClickListener forwarder;

    StyleClickForwarder(StyleLayout layout, SuperStyleView.OnStyleClickListener listener) {
        super();
        this.layout = layout;
        forwarder = listener;
    }

    @Override
    public final void onStyleClicked(NdDataConst.FormStyle formstyle, String actionUrl, View view, Bundle bundle) {
        if (!StyleHelper.handleAction(actionUrl, view, bundle, this.layout.useCache, true) && (this.forwarder != null)) {
            this.forwarder.onStyleClicked(formstyle, actionUrl, view, bundle);
        }
    }
}
