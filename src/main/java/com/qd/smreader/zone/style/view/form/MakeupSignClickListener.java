package com.qd.smreader.zone.style.view.form;

import android.view.View;
import android.widget.ImageView;

import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/** Makes up a missed day of the sign calendar; SignResultCallback shows the result. */
final class MakeupSignClickListener implements View.OnClickListener {
    final StyleSignMainPersonalView formView;
    final String href;
    final ImageView signIcon;

    MakeupSignClickListener(StyleSignMainPersonalView formView, String href, ImageView signIcon) {
        this.formView = formView;
        this.href = href;
        this.signIcon = signIcon;
    }

    @Override
    public void onClick(View view) {
        // The tapped day's icon is kept on this listener, so SignResultCallback can reach it.
        NdActionDispatcher.performAction(formView.getActivity(), href, "", null, new SignResultCallback(this));
    }
}
