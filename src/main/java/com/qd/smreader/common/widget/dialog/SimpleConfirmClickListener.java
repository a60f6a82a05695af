package com.qd.smreader.common.widget.dialog;

import android.view.View;

/** Confirm tells the listener, or closes the dialog when there is none. */
final class SimpleConfirmClickListener implements View.OnClickListener {
    final SimpleDialog dialog;

    SimpleConfirmClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A listener replaces the dismiss; it gets the tapped view and closes the dialog itself.
        if (dialog.listener != null) {
            dialog.listener.onConfirm(view);
        } else {
            dialog.dismiss();
        }
    }
}
