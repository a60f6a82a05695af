/*
 * Saves a SuperStyleView tab state into the StyleLayout: the tab index, the tab-query flag and the
 * sub-tab index, each under a key built from the bundle's item_position. A null bundle is ignored.
 */
package com.qd.smreader.zone.style.view;

import android.os.Bundle;

final class TabStateListener implements SuperStyleView.TabStateCallback {
    final StyleLayout layout;

    TabStateListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onTabStateChanged(Bundle state) {
        if (state != null) {
            // Missing entries fall back to position 0, index 0 and false.
            String prenId = StyleLayout.getTabKey(state.getInt("item_position", 0));
            layout.saveTabIndex(prenId, state.getInt("item_tabindex", 0));
            String preQueryId = StyleLayout.getTabQueryKey(state.getInt("item_position", 0));
            layout.saveTabQuery(preQueryId, state.getBoolean("item_tabindex_query", false));
            String subTabKey = StyleLayout.getSubTabKey(state.getInt("item_position", 0));
            layout.saveTabIndex(subTabKey, state.getInt("item_sub_tab_index", 0));
        }
    }
}
