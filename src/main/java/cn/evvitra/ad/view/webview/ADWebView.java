package cn.evvitra.ad.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;
import cn.evvitra.ad.utils.apkdownload.DownloadUtils;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 网页类广告：页面加载完成上报曝光，点击链接上报点击并按交互类型打开
 */
public class ADWebView extends WebView {
    private static final String TAG = "ADWebView";

    /**
     * Its click and impression lists may be null. submit() skips a null list.
     */
    private WebViewData webViewData;
    private String apkName;
    private AdWebListener webListener;
    private int scaleMode;
    private int adWidth;
    private int adHeight;
    /**
     * This stays true until setWebViewData gives the view a new ad.
     */
    private boolean impReported = false;

    public ADWebView(Context context, WebViewData webViewData) {
        this(context, webViewData, null);
    }

    public ADWebView(Context context, WebViewData webViewData, String apkName) {
        super(context);
        this.webViewData = webViewData;
        this.apkName = apkName;
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Callers must call this. Without it, no impression is reported and links load inside this
     * view.
     */
    public void setWebViewClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 每条广告的曝光只上报一次
                if (!impReported) {
                    impReported = true;
                    submit(webViewData.getImp_tracking());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onAdClicked(url);
                // Returning true keeps this view on the ad page. Every link it follows counts as
                // one click.
                return true;
            }
        });
    }

    public void setWebListener(AdWebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * 4098 铺满（裁剪），其他值完整显示
     */
    public void setWebScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * 网页内的下载交给 DownloadManager
     */
    public void setDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadUtils.downApk(getContext(), newDownloadApkData(url));
            }
        });
    }

    /**
     * 换成新广告的交互类型与监测地址，新页面加载完成时再上报一次曝光
     */
    public void setWebViewData(WebViewData webViewData) {
        this.webViewData = webViewData;
        // Reset so that the next page finish reports the new ad's impression.
        impReported = false;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * 广告的原始尺寸，按缩放模式适配到 View 的尺寸
     */
    public void setWebDimension(int w, int h) {
        this.adWidth = w;
        this.adHeight = h;
        // Before layout, getWidth() is 0 and fitScale does nothing. onSizeChanged applies the
        // scale once the size is known.
        fitScale(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitScale(w, h);
    }

    private void fitScale(int width, int height) {
        if (adWidth <= 0 || adHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scaleX = (float) width / adWidth;
        float scaleY = (float) height / adHeight;
        // Example: a 720x360 view and a 640x100 ad give scaleX 1.125 and scaleY 3.6. Mode 4098
        // takes 3.6, which fills and crops. Other modes take 1.125, giving an initial scale of 112
        // percent after truncation.
        float scale = scaleMode == 4098 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        setInitialScale((int) (scale * 100));
    }

    public void onDestroy() {
        // The view is detached from its parent before destroy(). After destroy(), this object must
        // not be used.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        // Clearing the client keeps late callbacks from reporting impressions or clicks.
        setWebViewClient(null);
        destroy();
    }

    /**
     * 点击：上报点击监测，按交互类型打开落地页、深度链接或下载，再通知监听
     */
    final void onAdClicked(String url) {
        // The click is reported before the target opens, even when opening later fails.
        submit(webViewData.getClk_tracking());
        // With interact_type 1, every clicked URL is handed to the download, whatever its scheme.
        if (webViewData.getInteract_type() == 1) {
            DownloadUtils.downApk(getContext(), newDownloadApkData(url));
        } else if (url.startsWith("http") || url.startsWith("ftp")) {
            getContext().startActivity(new Intent(getContext(), EvviTraWebViewActivity.class).putExtra("ldp", url));
        } else {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // BROWSABLE, a null component and a null selector mean a parsed intent: link can
                // only reach activities that accept browsable links, not a class named inside the
                // URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                getContext().startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                // A link that fails to open is only logged. The listener below is still told.
                Log.e(TAG, "cannot open " + url + ": " + e.getLocalizedMessage());
            }
        }
        if (webListener != null) {
            webListener.onWebClicked();
        }
    }

    private DownloadApkData newDownloadApkData(String url) {
        DownloadApkData downloadApkData = new DownloadApkData();
        downloadApkData.setDownloadApkUrl(url);
        // apkName is null when the two-argument constructor was used and setApkName was never
        // called.
        downloadApkData.setDownloadApkName(apkName);
        return downloadApkData;
    }

    private static void submit(List<String> urls) {
        if (urls != null) {
            // Each tracking URL is submitted separately, in list order.
            for (String url : urls) {
                HttpUtil.submitBehavior(url);
            }
        }
    }
}
