package com.qd.smreader;

import android.os.Bundle;
import android.webkit.WebView;

import com.qd.smreader.common.view.WebGroup;

/**
 * A screen showing a web page; BACK goes back in the page first, as the WebGroup allows.
 */
public class BaseBrowserActivity extends BaseActivity {
    public WebView webView;
    protected WebGroup webGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webGroup = new WebGroup(this);
        webView = webGroup.getWebView();
        setContentView(webGroup);
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        if (!webGroup.goBack()) {
            super.onBackPressed();
        }
    }
}
