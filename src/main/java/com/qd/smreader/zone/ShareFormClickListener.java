package com.qd.smreader.zone;

import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.util.CoverImageLoader;

/**
 * Share click; shares the form's shareUrl, limited by a one-second fast-click check.
 */
final class ShareFormClickListener implements View.OnClickListener {

    final StyleActivity activity;
    final FormEntity.StyleForm41 form;

    ShareFormClickListener(StyleActivity activity, FormEntity.StyleForm41 form) {
        this.activity = activity;
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // The share runs only when no click on this view was allowed within the last 1000 ms.
        if (CoverImageLoader.isClickAllowed(v.hashCode(), 1000)) {
            StatisticsReporter.onEvent(activity.getApplicationContext(), 73000, "末页推—分享给小伙伴");//统计
            CoverImageLoader.share(activity.context, form.shareUrl);
        }
    }
}
