package com.qd.smreader.mission;

import android.app.Activity;

import com.qd.netprotocol.NdActionData;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;

/**
 * Runs a mission's action link and tells whether the server counts the mission as finished.
 */
public final class MissionController {
    public interface ResultCallback {
        void onResult(boolean success);
    }

    private MissionController() {
    }

    public static void complete(Activity activity, String actionUrl, final ResultCallback callback) {
        // onSuccess reports true and onFail reports false. The callback must be non-null or the
        // reply throws.
        NdActionDispatcher.performAction(activity, actionUrl, "", null, new ReaduserdoNdAction.ReaduserdoCallback() {
            @Override
            public void onSuccess(NdActionData data) {
                callback.onResult(true);
            }

            @Override
            public void onFail(NdActionData data) {
                callback.onResult(false);
            }
        });
    }
}
