/*
 * Handles taps on the book-detail share control: a tap passes only when
 * CoverImageLoader.isClickAllowed allows it for the view's hash code with a 1000 interval. It then
 * hands the runnable's url to CoverImageLoader.handleHref with the owner's activity and records
 * analytics event 60001.
 */
package com.qd.smreader.zone.style.view.form;

import android.view.View;

import com.qd.smreader.util.CoverImageLoader;

final class BookDetailShareClickListener implements View.OnClickListener {
    final WebFormShowRunnable showRunnable;

    BookDetailShareClickListener(WebFormShowRunnable webFormShowRunnable) {
        this.showRunnable = webFormShowRunnable;
    }

    @Override
    public final void onClick(View view) {
        if (CoverImageLoader.isClickAllowed(view.hashCode(), 1000)) {
            CoverImageLoader.handleHref(this.showRunnable.owner.getActivity(), this.showRunnable.url);
            com.qd.smreader.StatisticsReporter.onEvent(this.showRunnable.owner.getContext(), 60001, "书籍详情_分享_");
        }
    }
}
