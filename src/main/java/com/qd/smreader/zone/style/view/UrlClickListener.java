package com.qd.smreader.zone.style.view;

import android.view.View;

import com.qd.smreader.common.AppInstance;
import com.qd.smreader.util.CoverImageLoader;

final class UrlClickListener implements View.OnClickListener {
    final StyleLayout layout;
    final String url;

    UrlClickListener(StyleLayout stylelayout, String url2) {
        super();
        layout = stylelayout;
        url = url2;
    }

    @Override
    public final void onClick(View paramView) {
        CoverImageLoader.openUrl(AppInstance.getInstance().getContext(), this.url);
    }
}
