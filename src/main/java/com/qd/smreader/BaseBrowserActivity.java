package com.qd.smreader;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qd.smreader.common.view.WebGroup;
import com.qd.smreader.zone.ndaction.NdAction;
import com.qd.smreader.zone.ndaction.NdActionDispatcher;

/**
 * A screen showing a web page; BACK goes back in the page first, as the WebGroup allows. The page's
 * ndaction: links run through NdActionDispatcher.
 */
public class BaseBrowserActivity extends BaseActivity {
    public WebView webView;
    protected WebGroup webGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webGroup = new WebGroup(this);
        webView = webGroup.getWebView();
        // the page's ndaction: links run in the app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a URL that parses as an NdAction is taken over; false lets the WebView load
                // every other URL itself.
                if (NdAction.Entity.parse(url) == null) {
                    return false;
                }
                NdActionDispatcher.forActivity(BaseBrowserActivity.this).dispatch(url, false);
                return true;
            }
        });
        setContentView(webGroup);
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // BACK first steps back in the page; only when the WebGroup cannot go back does
        // BaseActivity's handling run.
        if (!webGroup.goBack()) {
            super.onBackPressed();
        }
    }
}
