package com.qd.smreader.chat;

import android.content.DialogInterface;

/**
 * A report reason was tapped: the dialog's single-choice list keeps it checked for the confirm
 * button to read.
 */
final class ReportItemClickListener implements DialogInterface.OnClickListener {
    final ReportClickListener owner;

    ReportItemClickListener(ReportClickListener reportClickListener) {
        this.owner = reportClickListener;
    }

    /**
     * Left empty on purpose: the selection is read only when confirm is tapped.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
