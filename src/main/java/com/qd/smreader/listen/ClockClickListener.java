/*
 * Turns a tap in the sleep-timer dialog into a timer setting. The view id picks a branch that
 * clears earlier marks, starts the clock by minutes or chapters, marks the tapped row, stores the
 * row's label and closes the dialog. All state lives in the ListenClockDialog given to the
 * constructor, reached through its static helpers and cancelClock; this class keeps none of its
 * own.
 */
package com.qd.smreader.listen;

import android.view.View;

import com.app.lrlisten.R;

/**
 * Handles the sleep-timer options in ListenClockDialog. Each option passes minutes or a chapter
 * count to startClock, with -1 in the unused argument. For example, 15 minutes is (15, -1) and 2
 * chapters is (-1, 2).
 */
final class ClockClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.clock_setting_empty:
                // Tapping the empty area only closes the dialog; marks, label and running timer
                // stay as they were.
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_15:
                // Every option first calls clearMarks, then applies the choice, marks the row's
                // selection view, passes along the value from rowLabel(v), and finally calls
                // dismiss. This matches the empty-area case, where dismiss is the only
                // step.
                ListenClockDialog.clearMarks(this.dialog);
                // clearMarks has already run, so after showMark only the newly chosen row keeps a
                // selection mark.
                ListenClockDialog.startClock(this.dialog, 15, -1);
                // The mark is looked up inside the tapped row, so each row layout needs its own
                // matching select view for the mark to be shown.
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_15_select));
                // The label text is read from the tapped row itself, so what is shown follows the
                // layout, not the numbers passed to startClock.
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_30:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, 30, -1);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_30_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_60:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, 60, -1);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_60_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_90:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, 90, -1);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_90_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_2c:
                ListenClockDialog.clearMarks(this.dialog);
                // Chapter options take the same five steps as the minute options; only the
                // startClock arguments and the mark view differ.
                ListenClockDialog.startClock(this.dialog, -1, 2);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_2c_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_4c:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, -1, 4);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_4c_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_6c:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, -1, 6);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_6c_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            case R.id.clock_10c:
                ListenClockDialog.clearMarks(this.dialog);
                ListenClockDialog.startClock(this.dialog, -1, 10);
                ListenClockDialog.showMark(this.dialog, v.findViewById(R.id.clock_10c_select));
                ListenClockDialog.setOptionLabel(this.dialog, ListenClockDialog.rowLabel(v));
                ListenClockDialog.dismiss(this.dialog);
                return;
            // Cancel passes an empty string where the other options pass rowLabel(v). It calls
            // cancelClock before dismiss.
            case R.id.clock_cancel:
                ListenClockDialog.clearMarks(this.dialog);
                // No mark is shown and the label is cleared before cancelClock runs, so after
                // cancel no row carries a mark.
                ListenClockDialog.setOptionLabel(this.dialog, "");
                this.dialog.cancelClock();
                ListenClockDialog.dismiss(this.dialog);
                return;
            default:
                // Unknown ids do nothing here, so the dialog stays open.
                return;
        }
    }

    /**
     * The dialog whose marks, label and timer every branch changes; it is set once in the
     * constructor.
     */
    final ListenClockDialog dialog;

    ClockClickListener(ListenClockDialog clockDialog) {
        this.dialog = clockDialog;
    }
}
