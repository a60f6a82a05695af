package com.qd.smreader.zone.style.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final StyleLayout layout;

    ReloadClickListener(StyleLayout stylelayout) {
        super();
        layout = stylelayout;
    }

    @Override
    public final void onClick(View paramView) {
        layout.loadStyles(true, false);
    }
}
