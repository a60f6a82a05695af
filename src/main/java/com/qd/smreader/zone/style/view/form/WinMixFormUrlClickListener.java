/*
 * Opens a stored URL on click. Readuserdo actions run through performAction with a callback that
 * reloads the form's page on success, while any other URL goes to the activity's dispatcher.
 */
package com.qd.smreader.zone.style.view.form;

import android.app.Activity;
import android.view.View;

import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * 图文混排表单点击监听器
 */
final class WinMixFormUrlClickListener implements View.OnClickListener {
    final StyleWinMixFormView formView;
    final String url;

    WinMixFormUrlClickListener(StyleWinMixFormView styleWinMixFormView, String url) {
        this.formView = styleWinMixFormView;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.formView.getActivity();
        // If there is no activity, the click does nothing.
        if (activity != null) {
            NdAction.Entity entity = NdAction.Entity.parse(this.url);
            // A URL that fails to parse yields a null entity and falls through to the normal
            // dispatch.
            if (entity != null && "readuserdo".equals(entity.getAction())) {
                NdActionDispatcher.performAction(activity, this.url, "", null, new WinMixFormReaduserdoCallback(this));
            } else {
                NdActionDispatcher.forActivity(activity).dispatch(this.url, true);
            }
        }
    }
}
