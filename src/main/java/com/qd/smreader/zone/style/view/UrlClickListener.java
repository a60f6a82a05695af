/*
 * On each click, opens the URL given at construction through CoverImageLoader.openUrl, using the
 * context from AppInstance rather than the clicked view's context.
 */
package com.qd.smreader.zone.style.view;

import android.view.View;

import com.qd.smreader.common.AppInstance;
import com.qd.smreader.util.CoverImageLoader;

final class UrlClickListener implements View.OnClickListener {
    final StyleLayout layout;
    final String url;

    UrlClickListener(StyleLayout layout, String url) {
        super();
        this.layout = layout;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        CoverImageLoader.openUrl(AppInstance.getInstance().getContext(), this.url);
    }
}
