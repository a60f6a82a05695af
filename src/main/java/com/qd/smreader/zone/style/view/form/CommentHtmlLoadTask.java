/*
 * Parses a comment's or reply's HTML off the main thread, then shows it in a text view of an item.
 * doInBackground runs Html.fromHtml with a CommentImageGetter that adds image widths to the
 * owner's per-position arrays. onPostExecute puts the result into the child found by viewId. It
 * always reports back through owner.onCommentTextLoaded with the slot, position and reply flag.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.TextView;

final class CommentHtmlLoadTask extends AsyncTask {
    final StyleCommentFormView owner;
    final String html;
    final boolean isReply;
    final int position;
    final View view;
    final int viewId;
    final int slot;
    final FormEntity.StyleForm9 form;

    CommentHtmlLoadTask(StyleCommentFormView formView, String html, boolean isReply, int position, View view, int viewId, int slot, FormEntity.StyleForm9 form) {
        owner = formView;
        this.html = html;
        this.isReply = isReply;
        this.position = position;
        this.view = view;
        this.viewId = viewId;
        this.slot = slot;
        this.form = form;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return Html.fromHtml(html, new CommentImageGetter(this), null);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Spanned spanned = (Spanned) obj;
        // A null view or a zero id skips the text update, but the owner is still notified below.
        if (view != null && viewId != 0) {
            TextView textView = (TextView) view.findViewById(viewId);
            if (!TextUtils.isEmpty(html) && textView != null) {
                textView.setText(spanned);
                textView.setVisibility(View.VISIBLE);
            }
        }
        owner.onCommentTextLoaded(view, slot, position, isReply, form);
    }
}
