package cn.evvitra.ad.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 落地页浏览器，地址在 extra "ldp"
 */
public class EvviTraWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 站内链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String ldp = getIntent().getStringExtra("ldp");
        // Without an "ldp" extra there is nothing to show, so the screen closes at once.
        if (ldp == null) {
            finish();
            return;
        }
        webView.loadUrl(ldp);
    }

    @Override
    public void onBackPressed() {
        // BACK steps through the page history before it leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
