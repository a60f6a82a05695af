package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.chat.socket.ChatSocketManager;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A book's web block: its HTML text with working links, the share button once the share link is
 * known, and its message reported to the server over the chat socket.
 */
public class StyleDetailWebFormView extends FormView {
    View shareView;
    String socketMessage;

    public StyleDetailWebFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        // Only the first item is used; an empty list throws.
        FormEntity.StyleForm40 form = (FormEntity.StyleForm40) formEntity.dataItemList.get(0);
        com.qd.smreader.common.view.TextView text = new com.qd.smreader.common.view.TextView(getContext());
        addView(text);
        // The HTML is loaded by a task, so the text view is added empty and filled in later.
        new WebHtmlLoadTask(this, form.html, text).execute();
        TextView share = new TextView(getContext());
        share.setText(R.string.style_share);
        // Starts hidden; shareView keeps a reference so it can be shown later.
        share.setVisibility(GONE);
        shareView = share;
        addView(share);
        // Posted, so it runs on the UI thread after this bind returns.
        post(new WebFormShowRunnable(this, form.shareHref));
        socketMessage = form.socketMessage;
        // Without a message there is no socket work.
        if (!TextUtils.isEmpty(socketMessage)) {
            final WebFormSocketSendTask task = new WebFormSocketSendTask(this);
            // Opening the socket and sending both run on a pool thread, off the UI thread, with
            // open first so the send follows it.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    ChatSocketManager.getInstance().open();
                    task.run();
                }
            });
        }
    }
}
