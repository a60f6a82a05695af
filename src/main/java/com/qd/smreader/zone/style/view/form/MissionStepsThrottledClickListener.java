/*
 * Passes taps on to the steps view's handleStepClick with the tapped view, but only those that
 * CoverImageLoader.isClickAllowed lets through for that view's hash code with a 500 interval.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

final class MissionStepsThrottledClickListener implements View.OnClickListener {
    final StyleMissionStepsView stepsView;

    MissionStepsThrottledClickListener(StyleMissionStepsView styleMissionStepsView) {
        this.stepsView = styleMissionStepsView;
    }

    @Override
    public final void onClick(View view) {
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 500)) {
            this.stepsView.handleStepClick(view);
        }
    }
}
