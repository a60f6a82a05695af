/*
 * Image view for an ad creative: Glide loads the image URL from BaseData, and impression tracking
 * URLs fire once the image is ready. On click it sends click tracking, then opens the landing page
 * in the web view activity, launches a deep link, or starts an APK download, depending on the
 * interact type. Every touch is passed to MonitorEvent first so it can rewrite click and landing
 * URLs. Loading and click handling happen only for views built with an errImg constructor, which
 * sets the context. The listener must be set before setData because the callbacks use it without a
 * null check.
 */
package cn.evvitra.ad.view.imageview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.libs.glide.Glide;
import cn.evvitra.ad.libs.glide.load.DataSource;
import cn.evvitra.ad.libs.glide.load.engine.DiskCacheStrategy;
import cn.evvitra.ad.libs.glide.load.engine.GlideException;
import cn.evvitra.ad.libs.glide.request.RequestListener;
import cn.evvitra.ad.libs.glide.request.RequestOptions;
import cn.evvitra.ad.libs.glide.request.target.Target;
import cn.evvitra.ad.moudle.natives.MonitorEvent;
import cn.evvitra.ad.utils.apkdownload.DownloadApkData;
import cn.evvitra.ad.utils.apkdownload.DownloadUtils;
import cn.evvitra.ad.view.webview.EvviTraWebViewActivity;

import java.net.URISyntaxException;

public class AdImgView extends AppCompatImageView {

    private static final String TAG = "NewImgView";
    AdImgListener adImgListener;
    BaseData<Object> baseData;
    /**
     * Fed every touch in dispatchTouchEvent; its transform is later applied to click tracking URLs
     * and to the landing URL.
     */
    MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Set only by the errImg constructors; with the other constructors it stays null and showImg
     * loads nothing.
     */
    Context mContext;

    /**
     * 0 means no error image is applied.
     */
    private int resId;
    private String apkName;
    /**
     * 4098 selects centerCrop; any other value, including the default 4097, selects centerInside.
     */
    private int layoutScaleMode = 4097;

    public AdImgView(Context context) {
        super(context);
    }

    public AdImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImgView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdImgView(Context context, int errImg) {
        this(context);
        this.mContext = context;
        this.resId = errImg;
    }

    public AdImgView(Context context, int errImg, String apkName) {
        this(context);
        this.mContext = context;
        this.resId = errImg;
        this.apkName = apkName;
    }

    /**
     * 设置数据
     *
     * @param baseData
     */
    public void setData(BaseData baseData) {
        // Loading starts immediately, so setImgScaleMode must be called before this to affect the
        // load; apkName is read only at click time.
        this.baseData = baseData;
        showImg();
    }

    /**
     * 设置监听
     *
     * @param adImgListener
     */
    public void setAdImgListener(AdImgListener adImgListener) {
        this.adImgListener = adImgListener;
    }

    /**
     * 设置图片缩放类型
     *
     * @param scaleMode
     */
    public void setImgScaleMode(int scaleMode) {
        this.layoutScaleMode = scaleMode;
    }

    /**
     * 设置apk下载名称
     *
     * @param apkName
     */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void showImg() {
        // Caches only the original downloaded data on disk, not transformed copies.
        RequestOptions options = new RequestOptions();
        //缓存源资源
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        //填充所需模式
        if (layoutScaleMode == 4098) {
            options.centerCrop();
        } else {
            options.centerInside();
        }
        //错误图
        if (resId != 0) {
            options.error(resId);
        }
        //加载网络图
        if (mContext != null) {
            Glide.with(mContext)
                    .load(baseData.getImgurl())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error image, if one was
                            // set.
                            adImgListener.onImgShowFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //广告曝光埋点
                            if (baseData.getImp_tracking() != null && baseData.getImp_tracking().size() > 0) {
                                // Every impression URL is sent once per successful load; calling
                                // setData again sends them all again.
                                for (int i = 0; i < baseData.getImp_tracking().size(); i++) {
                                    HttpUtil.submitBehavior(baseData.getImp_tracking().get(i));
                                }
                            }
                            return false;
                        }
                    })
                    .into(this);
            // The click handler is attached only along with a load, so views without a context
            // never handle clicks here.
            setImgClickListener();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //手势监听
        monitorEvent.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置点击事件
     */
    private void setImgClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is told about the click before any tracking or navigation happens.
                adImgListener.onImgClicked();
                //点击监测
                if (baseData.getClk_tracking() != null && baseData.getClk_tracking().size() > 0) {
                    for (int i = 0; i < baseData.getClk_tracking().size(); i++) {
                        // Each click URL is passed through MonitorEvent, so macros are filled from
                        // the recorded touches.
                        HttpUtil.submitBehavior(monitorEvent.transform(baseData.getClk_tracking().get(i)));
                    }
                }
                //拼接无效防点击相关参数并处理宏
                String ldp = monitorEvent.transform(baseData.getLdp());

                //点击交互
                if (baseData.getInteract_type() == 0) {
                    // Landing URLs starting with http or ftp open in the web view activity, passed
                    // as the "ldp" extra; any other value is treated as an intent URI.
                    if (ldp.startsWith("http") || ldp.startsWith("https") || ldp.startsWith("ftp")) {//跳转webview
                        mContext.startActivity(new Intent(mContext, EvviTraWebViewActivity.class).putExtra("ldp", ldp));
                    } else {//深度链接
                        Intent intent = null;
                        try {
                            // If parsing fails, the error is logged and nothing is launched.
                            intent = Intent.parseUri(ldp, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                        }
                        if (intent != null) {
                            // 深度链接只打开可从网页打开的页面
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector, together with the BROWSABLE
                            // category, means only activities that accept browsable intents can
                            // resolve the link.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            try {
                                // If no app handles the link, the error is logged and the click
                                // ends quietly.
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                            }
                        }
                    }
                } else if (baseData.getInteract_type() == 1) {//下载apk
                    // Interact type 1 treats the landing URL as the APK file; other types do
                    // nothing beyond tracking.
                    DownloadApkData downloadApkData = newDownloadApkData(ldp, baseData);
                    DownloadUtils.downApk(mContext, downloadApkData);
                }
            }
        });
    }

    /**
     * 新建DownloadApkData
     *
     * @param ldp
     * @param data
     */
    final DownloadApkData newDownloadApkData(String ldp, BaseData<Object> data) {
        // Conversion track types are mapped as 5 for download start, 6 for install complete and 7
        // for download complete; if several entries share a type, the last one wins.
        final DownloadApkData downloadApkData = new DownloadApkData();
        downloadApkData.setDownloadApkUrl(ldp);
        // The name set on this view becomes the saved file name, so it must be set before a
        // download click.
        downloadApkData.setDownloadApkName(apkName);
        if (data.getConv_tracking() != null) {
            for (int i = 0; i < data.getConv_tracking().size(); i++) {
                if (data.getConv_tracking().get(i).getTrack_type() == 6) {
                    downloadApkData.setInstallCompleteUrl(data.getConv_tracking().get(i).getUrl());
                }
                if (data.getConv_tracking().get(i).getTrack_type() == 7) {
                    downloadApkData.setDownloadCompleteUrl(data.getConv_tracking().get(i).getUrl());
                }
                if (data.getConv_tracking().get(i).getTrack_type() == 5) {
                    downloadApkData.setDownloadStartUrl(data.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return downloadApkData;
    }
}
