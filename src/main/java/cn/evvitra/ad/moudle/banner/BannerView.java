/*
 * A RelativeLayout that requests banner ad data for a position ID and shows it as an image view or
 * a web view. When the server answers with status 102, it instead shows a GDT banner inside the
 * caller's container. getAdData starts the request, and its callback calls either setData, which
 * picks a view by content type, or getGDTId, which fetches the GDT app and position IDs and then
 * calls initBanner. The tag field records the kind of ad shown, so that onPause, onResume and
 * onDestroy act on the right child. A video view is added only after VideoDownloadCallback and
 * CacheWriteCallback have written the file named by videoName.
 */
package cn.evvitra.ad.moudle.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.data.network.model.APPID;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import retrofit2.Call;
import cn.evvitra.ad.utils.AnimationUtil;
import cn.evvitra.ad.utils.FileUtil;
import cn.evvitra.ad.utils.RequestListenerUtil;
import cn.evvitra.ad.view.imageview.AdImgListener;
import cn.evvitra.ad.view.imageview.AdImgView;
import cn.evvitra.ad.view.video.AdVideoListener;
import cn.evvitra.ad.view.video.AdVideoView;
import cn.evvitra.ad.view.webview.ADWebView;
import cn.evvitra.ad.view.webview.AdWebListener;
import cn.evvitra.ad.view.webview.WebViewData;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.comm.util.AdError;

import java.util.Random;

/**
 * Banner广告类
 */

public class BannerView extends RelativeLayout {

    /**
     * The values tag can take. A tag of 0 means nothing has been shown yet, and then the lifecycle
     * methods skip their per-type steps.
     */
    public final int IMG_VIEW = 4097;
    public final int WEB_VIEW = 4098;
    public final int VIDEO_VIEW = 4099;
    private int tag;
    /**
     * Holds the last data passed to setData; the download callbacks read its tag ID when they
     * report failures.
     */
    BaseData baseData;
    private Context mContext;
    private int resId = 0;
    /**
     * Fixed when the view is built, so the download writer, addVideoView and onDestroy all point
     * at the same file.
     */
    String videoName;
    private ADWebView webView;
    private AdVideoView videoView;
    private AdImgView imgView;
    private int adScalingType;
    BannerViewListener bannerViewListener;
    /**
     * Read by the download callbacks: isPaused holds back playback and isDestroy stops failure
     * reports.
     */
    boolean isPaused = false;
    boolean isDestroy = false;
    private String adId;
    private View lastView;
    /** 加入调用方容器的广点通Banner */
    private View gdtBannerView;

    /**
     * Kept so that onDestroy can cancel a video download still running when the tag is VIDEO_VIEW.
     */
    private Call downloadCall;
    /**
     * Set to true by CacheWriteCallback; onResume builds a video view only once this is true.
     */
    boolean isVideoDownloadFinished = false;
    /**
     * Set by refreshBanner and applied after every later successful load.
     */
    AnimationUtil.AnimationType type;

    public BannerView(Context context) {
        this(context,null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoName = getVideoName();
        this.mContext = context;
    }
    /**
     * 获取视频名称
     */
    private String getVideoName(){
        // The current time in milliseconds with a random number from 0 to 9999 appended. For
        // example, 123456 and 42 give "12345642". The suffix makes it less likely that two views
        // built in the same millisecond share a file.
        return String.valueOf(System.currentTimeMillis()).concat(""+new Random().nextInt(10000));
    }

    /**
     * 获取apk文件名
     */
    private String getApkName(){
        // Uses the same scheme, and each call returns a new name, so every load gives the ad a
        // fresh APK name.
        return String.valueOf(System.currentTimeMillis()).concat(""+new Random().nextInt(10000));
    }

    /**
     * 失败默认图片的资源id
     * @param resId 图片资源id
     */
    public void setFailedResourceId(int resId){
        this.resId = resId;
    }
    /**
     * 改变广告的缩放模式
     * @param adScalingType 缩放类型
     */
    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }
    /**
     * 展现Banner类广告
     * @param baseData 广告基础数据类
     */
    public void setData(BaseData baseData) {
        this.baseData = baseData;
        // An ad of another type first releases and removes the earlier ad's views.
        if ((webView != null && baseData.getCtype() != 1) || (imgView != null && baseData.getCtype() != 2)) {
            // This also deletes the cached video file and removes any GDT banner from the caller's
            // container.
            onDestroy();
            // onDestroy marks the view as destroyed, but this view stays in use, so the flag is
            // cleared to keep later download failures reported.
            isDestroy = false;
        }
        // Video and unknown types only report ERROR_NON_SUPPORT_AD, and nothing is added to the
        // layout.
        switch (this.baseData.getCtype()){
            case 2: //图片类型
                addImgView(baseData);
                break;
            case 1: //网页样式类型
                addWebView(baseData);
                break;
            case 3: //视频类广告 SDK 暂不支持
                // tag still becomes VIDEO_VIEW, so onPause, onResume and onDestroy take the video
                // branch for this ad.
                tag = VIDEO_VIEW;
                if (bannerViewListener != null) {
                    bannerViewListener.onShowFailed(getAdId(baseData), ErrorCode.ERROR_NON_SUPPORT_AD, "SDK暂不支持此类型广告");
                }
                break;
            default:
                if(bannerViewListener != null){
                    bannerViewListener.onShowFailed(getAdId(baseData),ErrorCode.ERROR_NON_SUPPORT_AD,"SDK暂不支持此类型广告");
                }
                break;
        }
    }

    /**
     * 添加网页样式的View
     */
    public void addWebView(final BaseData baseData) {
        tag = WEB_VIEW;
        LayoutParams rl;
        // The WebView is built only once and then reused by later refreshes. The tracking data,
        // the APK name, the size and the HTML are renewed on each load.
        WebViewData webViewData = new WebViewData();
        webViewData.setInteract_type(baseData.getInteract_type());
        webViewData.setImp_tracking(baseData.getImp_tracking());
        webViewData.setClk_tracking(baseData.getClk_tracking());
        if(webView == null) { //界面中不存在WebView则重新创建
            rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());

            LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView = new ADWebView(getContext(),webViewData);
            webView.setLayoutParams(webViewParams);
            webView.setWebViewClient();
            webView.setWebListener(adWebListener);
            webView.setWebScaleMode(adScalingType);
            webView.setDownloadListener();
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            relativeLayout.addView(webView);

            // The web view sits inside an extra centered RelativeLayout that fills this view.
            addView(relativeLayout, rl);
        }
        webView.setWebViewData(webViewData);
        webView.setApkName(getApkName());
        webView.setWebDimension(baseData.getW(),baseData.getH());
        // The ad markup is loaded as inline HTML with no base URL.
        webView.loadDataWithBaseURL(null, baseData.getAdm(), "text/html", "UTF-8", null);
        // Success is reported as soon as loading starts, not when the page finishes.
        if(bannerViewListener != null) {
            bannerViewListener.onShowSuccess(getAdId(baseData));
        }
    }

    /**
     * 添加视频播放样式的View
     */
    public void addVideoView(){
        // Each call builds and adds a new AdVideoView. It runs from CacheWriteCallback when the
        // view is not paused, or from onResume when the download finished while paused.
        tag = VIDEO_VIEW;
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView = new AdVideoView(getContext());
        videoView.setAdVideoListener(adVideoListener);
        // The file path must match the name the download callback wrote, which is videoName plus
        // ".mp4" under the "evvitra" directory.
        videoView.setAdType(12290);
        // The player learns the current pause state, so a view created while paused does not start
        // playing at once.
        videoView.setViewState(isPaused);
        videoView.setVideoScalingModel(adScalingType);
        String videoFilePath = FileUtil.getExternalStorageDirctory(getContext(), "evvitra")
                + videoName.concat(".mp4");
        videoView.setDataSource(videoFilePath);
        addView(videoView, rl);
    }

    /**
     * 添加图片类样式的View
     */
    private void addImgView(BaseData baseData) {
        tag = IMG_VIEW;
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The image view is created once per shown ad and keeps the failure resource ID it had
        // then; later image ads only replace its data.
        if(imgView == null) {
            imgView = new AdImgView(mContext, resId);
            imgView.setAdImgListener(adImgListener);
            addView(imgView, rl);
        }
        imgView.setApkName(getApkName());
        imgView.setImgScaleMode(adScalingType);
        imgView.setData(baseData);
        // As with web ads, success is reported when the data is set, before the image has loaded.
        if(bannerViewListener != null) {
            bannerViewListener.onShowSuccess(getAdId(baseData));
        }
    }

    /**
     * Forwards image events to the listener with the tag ID of the current data; with no listener
     * they are dropped.
     */
    private AdImgListener adImgListener = new AdImgListener() {

        @Override
        public void onSwitchImg() {
            if (bannerViewListener != null) {
                bannerViewListener.onSwitchBanner(getAdId(baseData));
            }
        }

        @Override
        public void onImgClicked() {
            if (bannerViewListener != null) {
                bannerViewListener.onBannerClicked(getAdId(baseData));
            }
        }

        @Override
        public void onImgShowFailed() {
            if(bannerViewListener != null) {
                /** 图片加载失败事件*/
                bannerViewListener.onShowFailed(getAdId(baseData), ErrorCode.RESOURCE_NOT_READY, "图片资源加载失败");
            }
        }
    };

    private AdWebListener adWebListener = new AdWebListener() {
        @Override
        public void onWebClicked() {
            if (bannerViewListener != null) {
                bannerViewListener.onBannerClicked(getAdId(baseData));
            }
        }
    };

    private AdVideoListener adVideoListener = new AdVideoListener() {

        @Override
        public void onAdPlayStart() {
            if(bannerViewListener != null){
                bannerViewListener.onShowSuccess(getAdId(baseData));
            }
        }

        @Override
        public void onAdPlayFailed(int error, String message) {
            if(bannerViewListener != null){
                bannerViewListener.onShowFailed(getAdId(baseData),ErrorCode.ERROR_VIDEO_PLAY,"视频类广告播放异常");
            }
            // A playback error clears every child of this layout.
            BannerView.this.removeAllViews();
        }

        @Override
        public void onAdPlayCompleted() {
        }

        @Override
        public void onAdVideoClick() {
            if (bannerViewListener != null) {
                bannerViewListener.onBannerClicked(getAdId(baseData));
            }
            // A click also clears the layout after the listener has been told.
            BannerView.this.removeAllViews();
        }

        @Override
        public void onAdVideoClosed() {
        }
    };
    /**
     * 下载视频类素材
     */
    private void downloadVideo(String url){
        // The finished flag is reset first, so that onResume does not build a video view for a
        // file still being written.
        isVideoDownloadFinished = false;
        downloadCall =
                HttpUtil.donwload(url, new VideoDownloadCallback(BannerView.this));
    }

    public void setBannerViewListener(BannerViewListener bannerViewListener) {
        this.bannerViewListener = bannerViewListener;
    }

    /**
     * 暂停广告
     */
    public void onPause(){
        // The flag is set even when no ad is shown, so a video whose download ends later waits for
        // onResume. Image ads have no pause step.
        isPaused = true;
        if (tag != 0) {
            switch (tag) {
                case WEB_VIEW: //网页样式
                    if (webView != null) {
                        webView.onPause();
                    }
                    break;
                case VIDEO_VIEW: //视频播放样式
                    if(videoView != null){
                        videoView.onPause();
                    }
                    break;
            }
        }
    }
    /**
     * 恢复广告
     */
    public void onResume(){
        isPaused = false;
        if (tag != 0) {
            switch (tag) {
                case WEB_VIEW: //网页样式
                    if (webView != null) {
                        webView.onResume();
                    }
                    break;
                case VIDEO_VIEW: //视频播放样式
                    // While the download is still running nothing happens here; CacheWriteCallback
                    // adds the view when the file is written.
                    if(isVideoDownloadFinished){
                        if(videoView != null) {
                            videoView.onResume();
                        }else{
                            addVideoView();
                        }
                    }
                    break;
            }
        }
    }
    /**
     * 销毁View
     */
    public void onDestroy(){
        // The flag is set first, so download failures that arrive later are not reported.
        isDestroy = true;
        if (tag != 0) {
            switch (tag) {
                case WEB_VIEW: //网页样式
                    if (webView != null) {
                        webView.onDestroy();
                    }
                    // Cleared so that the next web ad builds a new WebView.
                    webView = null;
                    break;
                case VIDEO_VIEW: //视频播放样式
                    if(videoView != null) {
                        videoView.onDestroy();
                    }
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                    videoView = null;
                    break;
            }
        }
        // The cached video file is deleted on every call, whatever kind of ad was shown.
        FileUtil.deleteFile(getContext(),videoName);
        removeAllViews();
        // Cleared so that a later image ad builds a new view with the current failure resource ID.
        imgView = null;
        removeGdtBanner();
        System.gc();
    }

    /**
     * 获取Banner类广告数据
     * @param adPosId 广告位id
     */
    public void getAdData(final String adPosId, final boolean isBeingRefresh, final ViewGroup bannerContainer){
        // Stored so that refreshBanner and the GDT error reports reuse the same position ID.
        adId = adPosId;
        HttpUtil.getAdData(mContext, adPosId, 0, BaseData.class, new HttpCallBack<BaseData>() {
            @Override
            public void onSuccess(final BaseData data) {
                // Statuses 0 and 101 count as success and 102 switches to GDT. Anything else, or
                // null data, is an error.
                if(data != null && (data.getStatus() == 0 || data.getStatus() == 101)){ //此处为获取数据成功
                    if(bannerViewListener != null) {
                        bannerViewListener.onRequestSuccess(adPosId,data.getW(),data.getH());
                    }
                    setData(data);
                    if (type != null) {
                        AnimationUtil.setAnimationType(BannerView.this, type);
                    }
                }else if(data != null && data.getStatus() == 102){
                    // The GDT lookup uses the tag ID from the response, not adPosId.
                    getGDTId(data.getTagid(),bannerContainer);
                }else{ //异常处理
                    // Null data maps to RESOURCE_NOT_READY with a fixed message. Otherwise the
                    // status is used as both code and message; for example, status 204 gives code
                    // 204 and message "204".
                    int statusCode = data == null ? ErrorCode.RESOURCE_NOT_READY
                            : data.getStatus();
                    String message = data == null ? "资源未加载" : data.getStatus()+"";
                    // When isBeingRefresh is true, errors are not reported and the current ad
                    // stays on screen.
                    if (!isBeingRefresh) {
                        RequestListenerUtil.setRequestListenerError(adPosId,statusCode,message,bannerViewListener);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (!isBeingRefresh) {
                    RequestListenerUtil.setRequestListenerError(adPosId,errorCode,errorMessage,bannerViewListener);
                }
            }
        });
    }

    /**
     * Asks the server for the GDT app ID and position ID tied to posid. Errors are reported under
     * adId, the position ID of the last getAdData call.
     */
    final void getGDTId(String posid,final ViewGroup bannerContainer) {
        HttpUtil.getID(mContext, posid, 0, APPID.class, new HttpCallBack<APPID>() {
            @Override
            public void onSuccess(APPID data) {
                // Only status 0 with data creates the GDT banner. Other outcomes are logged and
                // reported to the listener.
                if (data!=null&&data.getStatus() == 0) {
                    Log.e("dev","onSuccess: "+data.getData().getPosid()+"\n"+data.toString());
                    initBanner(bannerContainer,data);
                }else{
                    Log.e("dev","onSuccess: "+"广点通获取id成功但无数据");
                    RequestListenerUtil.setRequestListenerError(adId, data == null ? ErrorCode.RESOURCE_NOT_READY : data.getStatus(), data == null ? "资源未加载" : data.getStatus() + "", bannerViewListener);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Log.e("dev","onFail----errorCode:"+errorCode+"----errorMessage:"+errorMessage);
                Log.e("dev","onFail: "+"获取广点通id失败");
                RequestListenerUtil.setRequestListenerError(adId, errorCode, errorMessage, bannerViewListener);
            }
        });
    }
    /**
     * 刷新Banner广告，设置广告切换动画
     */
    public void refreshBanner(AnimationUtil.AnimationType type, final ViewGroup bannerContainer){
        this.type = type;
        // Reuses adId, so getAdData must have run before this.
        getAdData(adId,false,bannerContainer);
    }

    /**
     * 获取广告的ID
     * @return 广告id
     */
    final String getAdId(BaseData baseData) {
        // Null data gives an empty ID, so failures reported before any data has arrived still pass
        // a non-null string.
        return baseData == null ? "" : baseData.getTagid();
    }

    /**
     * 初始化广点通Banner
     */
    public void initBanner(ViewGroup bannerContainer,APPID data) {
        Log.e("onResponse ","dev6");
        Log.e("dev","initBanner---appid: "+data.getData().getAppid()+"----bannerposid:"+data.getData().getPosid());
        // The GDT banner needs an Activity; a view built with any other context fails.
        if (!(mContext instanceof Activity)) {
            // The error is reported with code 102, the same status that led to the GDT path.
            RequestListenerUtil.setRequestListenerError(adId, 102, "广点通广告需要Activity", bannerViewListener);
            return;
        }
        // The app ID and position ID come from the lookup response, and the banner size is fixed
        // at ADSize.BANNER.
        com.qq.e.ads.banner.BannerView bv = new com.qq.e.ads.banner.BannerView((Activity) mContext, ADSize.BANNER, data.getData().getAppid(), data.getData().getPosid());
        Log.e("onResponse ","dev666"+bv);
        bv.setRefresh(0);
        bv.setADListener(new GdtBannerListener(data));
        // The GDT banner goes into the caller's container, not into this view; it replaces the one
        // an earlier request put there, and destroying this view removes it.
        removeGdtBanner();
        gdtBannerView = bv;
        bannerContainer.addView(bv);
        // The banner is loaded after it is in the container, and its results arrive in
        // GdtBannerListener.
        bv.loadAD();
    }

    /**
     * 从容器中移除广点通Banner
     */
    private void removeGdtBanner() {
        // The banner is detached from whatever parent holds it. The reference is cleared even if
        // the banner was already detached or never set.
        if (gdtBannerView != null && gdtBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) gdtBannerView.getParent()).removeView(gdtBannerView);
        }
        gdtBannerView = null;
    }

    /**
     * Reports a missing GDT ad to the banner listener, and sends the impression or click tracking
     * URLs from the lookup data when GDT reports that event.
     */
    private class GdtBannerListener extends
            AbstractBannerADListener {
        private final APPID data;

        public GdtBannerListener(APPID data) {
            super();
            this.data=data;
        }

        public void onNoAD(AdError adError) {
            Log.i("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
            Log.e("onResponse ","dev6666");
            // The GDT error code and message are passed on unchanged under adId.
            RequestListenerUtil.setRequestListenerError(adId, adError.getErrorCode(), adError.getErrorMsg(), bannerViewListener);
        }

        public void onADReceiv() {
            Log.i("AD_DEMO", "ONBannerReceive");
            Log.e("onResponse ","dev8");
        }
        @Override
        public void onADExposure() {
            super.onADExposure();
            Log.e("onResponse ","dev88");
            // Each URL is sent on its own; a null or empty list sends nothing.
            if (data.getData().getImp_tracking()!=null&&data.getData().getImp_tracking().size()>0){
                for (int i = 0; i < data.getData().getImp_tracking().size(); i++) {
                    HttpUtil.submitBehavior(data.getData().getImp_tracking().get(i));
                }

            }
        }

        @Override
        public void onADClicked() {
            super.onADClicked();
            Log.e("onResponse ","dev888");
            // Click tracking follows the same rule as impressions: one request per URL, and none
            // for a null or empty list.
            if (data.getData().getClk_tracking()!=null&&data.getData().getClk_tracking().size()>0){
                for (int i = 0; i < data.getData().getClk_tracking().size(); i++) {

                    HttpUtil.submitBehavior(data.getData().getClk_tracking().get(i));
                }

            }

        }
    }
}
