package com.qd.smreader.listen;

import android.view.View;

import com.app.lrlisten.R;

/**
 * Handles the sleep-timer options in ListenClockDialog. Each option passes minutes or a chapter
 * count to access$5100, with -1 in the unused argument. For example, 15 minutes is (15, -1) and 2
 * chapters is (-1, 2).
 */
final class ClockClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The empty area only closes the dialog.
            case R.id.clock_setting_empty:
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_15:
                // Every option first calls access$5000, then applies the choice, marks the row's
                // selection view, passes along the value from access$4900(v), and finally calls
                // access$5400. This matches the empty-area case, where access$5400 is the only
                // step.
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, 15, -1);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_15_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_30:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, 30, -1);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_30_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_60:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, 60, -1);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_60_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_90:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, 90, -1);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_90_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_2c:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, -1, 2);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_2c_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_4c:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, -1, 4);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_4c_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_6c:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, -1, 6);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_6c_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            case R.id.clock_10c:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5100(this.dialog, -1, 10);
                ListenClockDialog.access$5200(this.dialog, v.findViewById(R.id.clock_10c_select));
                ListenClockDialog.access$5300(this.dialog, ListenClockDialog.access$4900(v));
                ListenClockDialog.access$5400(this.dialog);
                return;
            // Cancel passes an empty string where the other options pass access$4900(v). It calls
            // cancelClock before access$5400.
            case R.id.clock_cancel:
                ListenClockDialog.access$5000(this.dialog);
                ListenClockDialog.access$5300(this.dialog, "");
                this.dialog.cancelClock();
                ListenClockDialog.access$5400(this.dialog);
                return;
            default:
                return;
        }
    }

    final ListenClockDialog dialog;

    ClockClickListener(ListenClockDialog clockDialog) {
        this.dialog = clockDialog;
    }
}
