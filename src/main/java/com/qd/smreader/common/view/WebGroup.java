package com.qd.smreader.common.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView in a frame; back goes back in the page's history while the callback allows it.
 */
public class WebGroup extends FrameLayout {
    public interface Callback {
        boolean canGoBack();
    }

    private final WebView webView;
    private Callback callback;

    public WebGroup(Context context) {
        super(context);
        webView = new WebView(context);
        // Default frame params make the WebView fill the frame.
        addView(webView);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** True when it went back a page. */
    public boolean goBack() {
        // All three must hold, so with no callback it never goes back. false leaves the back press
        // to the caller.
        if (callback != null && callback.canGoBack() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
