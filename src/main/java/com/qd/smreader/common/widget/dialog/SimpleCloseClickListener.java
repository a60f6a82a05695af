package com.qd.smreader.common.widget.dialog;

import android.view.View;

/** Close always closes the dialog, then tells the listener. */
final class SimpleCloseClickListener implements View.OnClickListener {
    final SimpleDialog dialog;

    SimpleCloseClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the listener already sees the dialog closed.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDismiss();
        }
    }
}
