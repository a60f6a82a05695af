package com.qd.smreader.zone.personal;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text whose click goes to a listener with its url.
 */
public class SimpleUrlSpan extends ClickableSpan {
    public interface OnUrlClickListener {
        void onClick(String url, View view);
    }

    private final String url;
    private final OnUrlClickListener listener;

    public SimpleUrlSpan(String url, OnUrlClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener, a click does nothing. The url is passed on as given, even null.
        if (listener != null) {
            listener.onClick(url, widget);
        }
    }
}
