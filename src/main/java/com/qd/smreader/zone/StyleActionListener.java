/*
 * After a successful user action, reloads the activity's style layout with refresh(true, true,
 * null) when a layout exists; a failed action changes nothing.
 */
package com.qd.smreader.zone;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.StyleLayout;

final class StyleActionListener implements ReaduserdoNdAction.ReaduserdoCallback {

    final StyleActionHolder owner;

    StyleActionListener(StyleActionHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(NdActionData result) {
        StyleLayout layout = owner.activity.getStyleLayout();
        if (layout != null) {
            layout.refresh(true, true, null);
        }
    }

    @Override
    public final void onFail(NdActionData result) {

    }
}
