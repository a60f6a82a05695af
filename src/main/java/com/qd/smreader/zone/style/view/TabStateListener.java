package com.qd.smreader.zone.style.view;

import android.os.Bundle;

final class TabStateListener implements SuperStyleView.TabStateCallback {
    final StyleLayout layout;

    TabStateListener(StyleLayout stylelayout) {
        super();
        layout = stylelayout;
    }

    @Override
    public final void onTabStateChanged(Bundle paramBundle) {
        if (paramBundle != null) {
            String prenId = StyleLayout.getTabKey(paramBundle.getInt("item_position", 0));
            layout.saveTabIndex(prenId, paramBundle.getInt("item_tabindex", 0));
            String preQueryId = StyleLayout.getTabQueryKey(paramBundle.getInt("item_position", 0));
            layout.saveTabQuery(preQueryId, paramBundle.getBoolean("item_tabindex_query", false));
            String subTabKey = StyleLayout.getSubTabKey(paramBundle.getInt("item_position", 0));
            // The sub-tab index is saved through saveTabIndex, under the sub-tab key.
            layout.saveTabIndex(subTabKey, paramBundle.getInt("item_sub_tab_index", 0));
        }
    }
}
