package com.qd.smreader.zone;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.qd.smreader.BaseBrowserActivity;
import com.qd.smreader.share.ShareHelper;

/**
 * Shows the page the intent's "code_visit_url" names; its script may call window.smreader to
 * share a link, close the screen or turn back navigation off and on.
 */
public class ShowInfoBrowserActivity extends BaseBrowserActivity {
    boolean backEnabled = true;
    final Handler finishHandler = new ShowInfoFinishHandler(this);

    /**
     * The WebView calls these methods off the main thread. share hops to the UI thread, and close
     * goes through finishHandler.
     */
    final class Bridge {
        @JavascriptInterface
        public void share(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareHelper.share(ShowInfoBrowserActivity.this, url, new ShareResultCallback(ShowInfoBrowserActivity.this));
                }
            });
        }

        @JavascriptInterface
        public void close() {
            finishHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void setBackEnabled(boolean enabled) {
            backEnabled = enabled;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webGroup.setCallback(new ShowInfoLoadCallback(this));
        webView.setOnLongClickListener(new ShowInfoLongClickListener(this));
        // JavaScript must be on for the page's script to reach the bridge as window.smreader.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "smreader");
        // The page loads last, so the bridge and the callbacks are in place before its script
        // runs.
        webView.loadUrl(getIntent().getStringExtra("code_visit_url"));
    }
}
