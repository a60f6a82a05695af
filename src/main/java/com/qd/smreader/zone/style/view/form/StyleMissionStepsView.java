package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.mission.MissionController;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A mission: its steps (a tap follows the step's link) and the action button, which runs the
 * mission's action with the waiting indicator; a finished mission closes the page.
 */
public class StyleMissionStepsView extends FormView {
    Bundle extras;

    public StyleMissionStepsView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind; handleStepClick passes it on.
        extras = bundle;
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(R.string.mission_steps_title);
        title.setOnClickListener(new MissionStepsNoopClickListener(this));
        addView(title);
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm45 step = (FormEntity.StyleForm45) item;
            TextView line = new TextView(getContext());
            line.setText(step.title);
            // The step's link rides in the view's tag; handleStepClick reads it back as a String.
            line.setTag(step.href);
            line.setOnClickListener(new MissionStepsThrottledClickListener(this));
            addView(line);
        }
        // The action button exists only when the form has a tabButtonAction.
        if (!TextUtils.isEmpty(formEntity.tabButtonAction)) {
            TextView action = new TextView(getContext());
            action.setId(R.id.mission_action);
            action.setText(R.string.mission_action);
            action.setOnClickListener(new MissionStepsActionClickListener(this));
            addView(action);
        }
    }

    void onActionClicked() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            // Posted to the UI thread, so this may be called from any thread.
            activity.runOnUiThread(new ShowWaitingRunnable(this, (BaseActivity) activity));
        }
        MissionController.complete(activity, formEntity.tabButtonAction, new MissionCompleteCallback(this));
    }

    void onMissionFinished() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            activity.runOnUiThread(new HideWaitingRunnable(this, (BaseActivity) activity));
        }
    }

    /** A step was tapped: follow its link. */
    void handleStepClick(View view) {
        // Without a click listener the tap does nothing.
        if (styleClickListener != null) {
            styleClickListener.onStyleClicked(getFormStyle(), (String) view.getTag(), view, extras);
        }
    }
}
