/*
 * Receives the mission result. The steps view is always told the mission finished, and on success
 * the steps view's activity is closed when there is one.
 */
package com.qd.smreader.zone.style.view.form;

import android.text.TextUtils;

import com.qd.smreader.common.ToastUtils;

final class MissionCompleteCallback implements com.qd.smreader.mission.MissionController.ResultCallback {
    final StyleMissionStepsView stepsView;

    MissionCompleteCallback(StyleMissionStepsView styleMissionStepsView) {
        this.stepsView = styleMissionStepsView;
    }

    @Override
    public final void onResult(boolean success) {
        this.stepsView.onMissionFinished();
        // getActivity can return null here, so finish is only called on a non-null activity.
        if (success && this.stepsView.getActivity() != null) {
            this.stepsView.getActivity().finish();
        }
        if (!TextUtils.isEmpty(null)) {
            ToastUtils.show((String) null);
        }
    }
}
