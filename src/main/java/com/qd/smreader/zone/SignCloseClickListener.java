/*
 * Closes the sign choice screen by finishing its activity on click.
 */
package com.qd.smreader.zone;

import android.view.View;

final class SignCloseClickListener implements View.OnClickListener {

    final SignChoiceActivity activity;

    SignCloseClickListener(SignChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
