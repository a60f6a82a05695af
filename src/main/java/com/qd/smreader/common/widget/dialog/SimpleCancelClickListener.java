package com.qd.smreader.common.widget.dialog;

import android.view.View;

/** Cancel tells the listener, or closes the dialog when there is none. */
final class SimpleCancelClickListener implements View.OnClickListener {
    final SimpleDialog dialog;

    SimpleCancelClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A listener replaces the dismiss; it must close the dialog itself if it should close.
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        } else {
            dialog.dismiss();
        }
    }
}
