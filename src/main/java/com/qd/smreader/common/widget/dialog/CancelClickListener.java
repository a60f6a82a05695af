/*
 * Hides the keyboard and hides the reward panel's dialog, then opens a SimpleDialog with an alert
 * message whose listener decides what happens to the panel.
 */
package com.qd.smreader.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.lrlisten.R;

final class CancelClickListener implements View.OnClickListener {
    final RewardPanel owner;

    CancelClickListener(RewardPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Hidden rather than dismissed, so cancelling the confirmation can show the same panel
        // again.
        this.owner.dialog.hide();
        SimpleDialog dialog = new SimpleDialog(this.owner.context);
        dialog.setListener(new RewardCancelListener(this, dialog));
        dialog.show();
        // Set after show() because SimpleDialog only finds its message view in onCreate, which
        // show() triggers; calling it earlier would hit a null view.
        dialog.setMessageText(this.owner.context.getResources().getString(R.string.do_not_want_reward_alert));
    }
}
