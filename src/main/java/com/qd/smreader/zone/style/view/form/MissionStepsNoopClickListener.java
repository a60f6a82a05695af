/*
 * Click listener with an empty handler: setting it makes a view clickable while its taps trigger
 * nothing.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

final class MissionStepsNoopClickListener implements View.OnClickListener {
    final StyleMissionStepsView stepsView;

    MissionStepsNoopClickListener(StyleMissionStepsView styleMissionStepsView) {
        this.stepsView = styleMissionStepsView;
    }

    @Override
    public final void onClick(View view) {
    }
}
