/*
 * Tab-selection listener for a StyleView; its handler ignores the selected index, so selecting a
 * tab triggers nothing here.
 */
package com.qd.smreader.zone.style.view;

import com.qd.smreader.common.view.TabGroup;

final class StyleViewTabListener implements TabGroup.OnTabSelectedListener {
    final StyleView view;

    StyleViewTabListener(StyleView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onTabSelected(int index) {
    }
}
