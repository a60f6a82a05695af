package com.qd.smreader.chat;

import android.content.DialogInterface;

/**
 * Closes the report dialog.
 */
final class ReportCancelListener implements DialogInterface.OnClickListener {
    final ReportClickListener owner;

    ReportCancelListener(ReportClickListener reportClickListener) {
        this.owner = reportClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; no report is sent.
        dialog.dismiss();
    }
}
