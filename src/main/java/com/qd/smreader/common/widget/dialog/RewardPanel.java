package com.qd.smreader.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.app.lrlisten.R;

import java.io.Serializable;

/**
 * The "reward the author" panel. Its cancel asks whether the user really declines
 * (CancelClickListener); declining opens the reward's BackGroundHref.
 */
public final class RewardPanel {
    public static final class RewardInfo implements Serializable {
        /** Opened when the user declines: an ndaction link or a URL to request. */
        public String BackGroundHref;
    }

    /**
     * CancelClickListener gets the whole panel, so it can reach these fields.
     */
    final Context context;
    final Dialog dialog;
    final RewardInfo rewardInfo;

    public RewardPanel(Context context, RewardInfo rewardInfo) {
        this.context = context;
        this.rewardInfo = rewardInfo;
        dialog = new Dialog(context, R.style.completeCustomizedDialog);
        // The layout must contain reward_panel_cancel for the listener below to be attached.
        dialog.setContentView(R.layout.reward_panel);
        dialog.findViewById(R.id.reward_panel_cancel).setOnClickListener(new CancelClickListener(this));
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
