package com.qd.smreader.zone.ndaction;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one of the app's own screens, with the link's href as its "code_visit_url".
 */
public final class ScreenNdAction extends NdAction {
    private final Class<? extends Activity> screen;

    ScreenNdAction(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Override
    public void run(Activity activity, Entity entity, ReaduserdoNdAction.ReaduserdoCallback callback) {
        // The callback is not used. MetaDetailActivity reads the href from this extra.
        activity.startActivity(new Intent(activity, screen).putExtra("code_visit_url", entity.getHref()));
    }
}
