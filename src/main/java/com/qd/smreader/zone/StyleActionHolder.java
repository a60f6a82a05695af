package com.qd.smreader.zone;

import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * Runs a page's readuserdo action for a StyleActivity; the page reloads when the server takes it.
 */
final class StyleActionHolder {
    final StyleActivity activity;

    StyleActionHolder(StyleActivity activity) {
        this.activity = activity;
    }

    void run(String url) {
        // StyleActionListener gets this holder, and through it the activity, to handle the result.
        NdActionDispatcher.performAction(activity, url, "", null, new StyleActionListener(this));
    }
}
