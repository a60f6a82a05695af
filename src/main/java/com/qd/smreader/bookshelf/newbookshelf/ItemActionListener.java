/*
 * Routes taps on shelf items for one adapter: the add tile, the ad tile, classifiers, folders and
 * books each have their own handler. The adapter's context is cast to Activity, and to
 * NewBookshelf for folder clicks, so the adapter must be built with that activity. A classifier
 * tap shows a badge, and ItemAnimationListener refreshes the shelf when the badge animation ends.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qd.smreader.AbstractActivityGroup;
import com.qd.smreader.bookshelf.BookshelfAddMenu;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreader.zone.ShowInfoBrowserActivity;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

final class ItemActionListener implements BookshelfItemView.ItemListener {
    final BookshelfBaseAdapter host;

    ItemActionListener(BookshelfBaseAdapter adapter) {
        super();
        host = adapter;
    }

    @Override
    public final void onOtherItemClick(BookshelfItem item) {
        // A null item stands for the add tile: it logs a statistics event and opens the add menu.
        if (item == null) {
            com.qd.smreader.StatisticsReporter.onEvent(host.context, 10003, "\u4E66\u67B6+");
            BookshelfAddMenu.from((Activity) host.context).show();
        } else {
            // Otherwise the target is the packageUrl stored by AdFormDataListener. Nothing happens
            // when none is stored, and an ndaction: link is dispatched in-app. Any other link
            // opens in the info browser activity with FLAG_ACTIVITY_NEW_TASK.
            String url = (String) PreferenceUtils.get("USERDATA", "packageUrl", null, String.class);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("ndaction:")) {
                    NdActionDispatcher.forActivity((Activity) host.context).dispatch(url, false);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("code_visit_url", url);
                AbstractActivityGroup.Launcher.start((Activity) host.context, ShowInfoBrowserActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    @Override
    @TargetApi(11)
    public final void onClassifierClick(BookshelfItemView view, BookshelfItem item) {
        view.showBadge(BookshelfProcessor.getBadgeCount(item), new ItemAnimationListener(this, view));
    }

    @Override
    public final void onFolderClick(BookshelfItemView view) {
        ((NewBookshelf) host.context).handleItemClick(view);
    }

    @Override
    public final void onBookClick(BookshelfItem item) {
        host.editor.openBook(item);
        com.qd.smreader.StatisticsReporter.onEvent(host.context, 70000, "\u9605\u8BFB\u9875\u9762\u5165\u53E3-\u4E66\u67B6");
    }
}
