/*
 * Click handler that reloads its StyleLayout by calling loadStyles(true, false), whereas the
 * pull-to-refresh path passes false as the first argument.
 */
package com.qd.smreader.zone.style.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final StyleLayout layout;

    ReloadClickListener(StyleLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.loadStyles(true, false);
    }
}
