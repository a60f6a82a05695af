/*
 * Runnable that calls hideWaiting on the activity given at construction, undoing what
 * ShowWaitingRunnable shows; it does nothing else when run.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.smreader.BaseActivity;

final class HideWaitingRunnable implements Runnable {
    final BaseActivity activity;
    final StyleMissionStepsView stepsView;

    HideWaitingRunnable(StyleMissionStepsView styleMissionStepsView, BaseActivity baseActivity) {
        this.stepsView = styleMissionStepsView;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        this.activity.hideWaiting();
    }
}
