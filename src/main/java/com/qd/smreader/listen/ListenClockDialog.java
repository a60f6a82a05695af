package com.qd.smreader.listen;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lrlisten.R;

import java.util.Locale;

/**
 * The sleep clock: reading stops after a number of minutes or of chapters. The chosen row is
 * marked; the label counts down while the clock runs.
 */
public final class ListenClockDialog extends Dialog {
    /** Told the label while the clock runs and when it is reset (ran out or cancelled). */
    public interface OnClockChangeListener {
        void onClockTextChanged(String text, boolean running);

        void onClockReset();
    }

    /**
     * Every row shares one click listener. MARKS has a mark for each option row, but none for the
     * empty and cancel rows.
     */
    private static final int[] ROWS = { R.id.clock_setting_empty, R.id.clock_15, R.id.clock_30, R.id.clock_60,
            R.id.clock_90, R.id.clock_2c, R.id.clock_4c, R.id.clock_6c, R.id.clock_10c, R.id.clock_cancel };
    private static final int[] MARKS = { R.id.clock_15_select, R.id.clock_30_select, R.id.clock_60_select,
            R.id.clock_90_select, R.id.clock_2c_select, R.id.clock_4c_select, R.id.clock_6c_select,
            R.id.clock_10c_select };

    private final OnClockChangeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count drops before the check, so a 15-minute clock starts at 900 ("15:00") and
            // runs out on the 900th tick.
            secondsLeft--;
            if (secondsLeft <= 0) {
                runOut();
                return;
            }
            showLabel();
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * -1 marks a kind of clock that is not running.
     */
    private int secondsLeft = -1;
    private int chaptersLeft = -1;
    private boolean expired;
    private View selectedMark;
    private String optionLabel = "";

    public ListenClockDialog(Context context, OnClockChangeListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.listen_clock_dialog);
        ClockClickListener clickListener = new ClockClickListener(this);
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    public boolean isRunning() {
        return secondsLeft > 0 || chaptersLeft > 0;
    }

    /** Whether the last clock ran out (rather than being cancelled). */
    public boolean isExpired() {
        return expired;
    }

    public String getOptionLabel() {
        return optionLabel;
    }

    /** A chapter was read to its end: counts a chapter clock down; true when reading must stop. */
    public boolean onChapterEnd() {
        // Chapter ends are ignored when this is not a chapter clock. With 2 chapters, the first
        // end shows 1 and the second stops reading.
        if (chaptersLeft <= 0) {
            return false;
        }
        chaptersLeft--;
        if (chaptersLeft == 0) {
            runOut();
            return true;
        }
        showLabel();
        return false;
    }

    private void showLabel() {
        // A minute clock takes precedence over a chapter count.
        String text = secondsLeft > 0
                ? String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60)
                : getContext().getString(R.string.listen_clock_chapters, chaptersLeft);
        listener.onClockTextChanged(text, true);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        secondsLeft = -1;
        chaptersLeft = -1;
        if (selectedMark != null) {
            selectedMark.setVisibility(View.INVISIBLE);
            selectedMark = null;
        }
    }

    private void runOut() {
        stop();
        optionLabel = "";
        // Set before the listener is told, since the listener reads isExpired to decide whether to
        // stop reading.
        expired = true;
        listener.onClockReset();
    }

    void cancelClock() {
        stop();
        expired = false;
        listener.onClockReset();
    }

    /** The option's label: the row's first text. */
    static String rowLabel(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        // Any row that is not a TextView is taken to be a ViewGroup; with no TextView child, the
        // label is empty.
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** Clears the marks and any running clock before an option is applied. */
    static void clearMarks(ListenClockDialog dialog) {
        // The running clock stops first so its tick cannot go on after a new clock starts.
        dialog.stop();
        for (int id : MARKS) {
            dialog.findViewById(id).setVisibility(View.INVISIBLE);
        }
    }

    /** Starts a clock of minutes, or of chapters; -1 leaves that kind unused. */
    static void startClock(ListenClockDialog dialog, int minutes, int chapters) {
        dialog.expired = false;
        // Minutes win when both are given. Callers clear first, or an earlier tick keeps running
        // alongside.
        if (minutes > 0) {
            dialog.secondsLeft = minutes * 60;
            dialog.handler.postDelayed(dialog.tick, 1000);
        } else {
            dialog.chaptersLeft = chapters;
        }
        dialog.showLabel();
    }

    static void showMark(ListenClockDialog dialog, View mark) {
        mark.setVisibility(View.VISIBLE);
        dialog.selectedMark = mark;
    }

    static void setOptionLabel(ListenClockDialog dialog, String label) {
        dialog.optionLabel = label;
    }

    static void dismiss(ListenClockDialog dialog) {
        dialog.dismiss();
    }
}
