/*
 * Runnable that calls showWaiting with 0 on the activity given at construction;
 * HideWaitingRunnable undoes it on the same activity.
 */
package com.qd.smreader.zone.style.view.form;

import com.qd.smreader.BaseActivity;

final class ShowWaitingRunnable implements Runnable {
    final BaseActivity activity;
    final StyleMissionStepsView stepsView;

    ShowWaitingRunnable(StyleMissionStepsView styleMissionStepsView, BaseActivity baseActivity) {
        this.stepsView = styleMissionStepsView;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        this.activity.showWaiting(0);
    }
}
