/*
 * Click listener that hands every tap straight to the steps view's onActionClicked, without
 * throttling and ignoring which view was tapped.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

final class MissionStepsActionClickListener implements View.OnClickListener {
    final StyleMissionStepsView stepsView;

    MissionStepsActionClickListener(StyleMissionStepsView styleMissionStepsView) {
        this.stepsView = styleMissionStepsView;
    }

    @Override
    public final void onClick(View view) {
        this.stepsView.onActionClicked();
    }
}
