package com.qd.smreader.zone;

import android.os.Bundle;
import android.webkit.WebView;

import com.qd.smreader.BaseActivity;

/**
 * Shows the page the intent's "code_visit_url" names (the store-screens issue completes it).
 */
public class ShowInfoBrowserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("code_visit_url"));
    }
}
