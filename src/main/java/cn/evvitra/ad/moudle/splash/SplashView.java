/*
 * Shows one splash ad inside a RelativeLayout. The ad type comes from the BaseData given to
 * setAdData: ctype 1 is HTML in a web view and ctype 2 is an image. Each of these gets a skip
 * button and a countdown ring driven by a four-second timer; any other ctype, including 3, is
 * reported as unsupported. setAdData reads the listener, auto-jump flag, scaling type and image
 * error id right away, so those setters must be called first. Each exit path (timer finish, skip,
 * ad click, video end or failure) calls jumpTargetClass, which stops pending work, starts
 * targetClass and finishes the hosting Activity. The host forwards onResume, onPause and onDestroy
 * so the current ad view follows its lifecycle.
 */
package cn.evvitra.ad.moudle.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.DownloadCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import okhttp3.ResponseBody;
import retrofit2.Call;
import cn.evvitra.ad.utils.DensityUtil;
import cn.evvitra.ad.utils.FileUtil;
import cn.evvitra.ad.utils.IDHelper;
import cn.evvitra.ad.utils.NetworkUtil;
import cn.evvitra.ad.view.imageview.AdImgListener;
import cn.evvitra.ad.view.imageview.AdImgView;
import cn.evvitra.ad.view.other.CircleProgressView;
import cn.evvitra.ad.view.video.AdVideoListener;
import cn.evvitra.ad.view.video.AdVideoView;
import cn.evvitra.ad.view.webview.ADWebView;
import cn.evvitra.ad.view.webview.AdWebListener;
import cn.evvitra.ad.view.webview.WebViewData;

import java.util.Random;

/**
 * 开屏广告
 */
public class SplashView extends RelativeLayout implements View.OnClickListener {

    /**
     * Holds one of the TYPE_AD_* constants once setAdData has run. It stays 0 before that, so the
     * switches in the lifecycle methods and jumpTargetClass skip all type-specific work until an
     * ad is set.
     */
    private int type;
    private final int TYPE_AD_IMAGE = 4097;
    private final int TYPE_AD_WEB_VIEW = 4098;
    private final int TYPE_AD_VIDEO = 4099;
    /**
     * Stored as view tags rather than view ids. onClick reads the tag back and unboxes it to int,
     * so every view given this listener must carry an Integer tag.
     */
    private final int ID_LEFT_TIME = 8193;
    private final int ID_CLOSE = 8195;
    private final int DEFAULT_SHOW_TIME = 4000;


    BaseData splashData;
    SplashViewListener splashListener;
    boolean autoJump;

    private TextView closeView;
    private TextView leftTime;
    private CircleProgressView circleProgressView;

    /**
     * Must start equal to the CircleProgressView maximum of 4 set in initController. setLeftTime
     * uses 4 minus this count as the ring progress, so the ring fills as the count falls.
     */
    private int leftTimeCount = 4;//剩余时间
    boolean isPaused = false;
    boolean isDestroy = false;
    private Class<?> targetClass;

    private View adView;//添加的广告view，现在web view、视频 、img view
    private int adScalingType;
    private int imageErrorId;
    private ViewGroup splashViewContainer;

    private Call downloadCall;

    /**
     * Runs for 4000 ms and ticks about once a second; each tick moves the countdown down one step.
     * onFinish updates the display one last time, leaves for the target class and reports the
     * splash as closed.
     */
    private CountDownTimer timer = new CountDownTimer(DEFAULT_SHOW_TIME, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            setLeftTime();
        }

        @Override
        public void onFinish() {

            setLeftTime();
            jumpTargetClass();

            if (splashListener != null) {
                splashListener.onSplashClosed(getAdId(splashData));
            }
        }
    };


    /**
     * Set only after the downloaded video has been fully written to disk. onResume uses it to
     * decide whether a video view may be built or resumed.
     */
    boolean isVideoDownloadFinished = false;
    /**
     * Computed once per instance, so the download, the playback path and the file deletion in
     * onDestroy all refer to the same cache file.
     */
    String videoName = getVideoName();

    private AdVideoListener adVideoListener = new AdVideoListener() {

        @Override
        public void onAdPlayStart() {

            if (splashListener != null) {
                splashListener.onShowSuccess(getAdId(splashData));
            }
        }

        // Leaves for the target only when auto-jump is enabled, but always reports the failure to
        // the listener.
        @Override
        public void onAdPlayFailed(int error, String message) {

            if (autoJump)
                jumpTargetClass();

            if (splashListener != null) {
                splashListener.onShowFailed(getAdId(splashData), ErrorCode.ERROR_VIDEO_PLAY, "视频类广告播放异常");
            }
        }

        @Override
        public void onAdPlayCompleted() {
            jumpTargetClass();
            if (splashListener != null) {
                splashListener.onSplashClosed(getAdId(splashData));
            }
        }

        @Override
        public void onAdVideoClick() {

            jumpTargetClass();
            if (splashListener != null) {
                splashListener.onSplashClicked(getAdId(splashData));
            }
        }

        // Clears the layout after leaving, so the video and the countdown controls are removed as
        // the Activity finishes.
        @Override
        public void onAdVideoClosed() {
            jumpTargetClass();
            if (splashListener != null) {
                splashListener.onSplashClosed(getAdId(splashData));
            }
            removeAllViews();
        }
    };


    private AdWebListener adWebListener = new AdWebListener() {
        @Override
        public void onWebClicked() {
            jumpTargetClass();
            if (splashListener != null) {
                splashListener.onSplashClicked(getAdId(splashData));
            }
        }
    };

    private AdImgListener adImgListener = new AdImgListener() {
        @Override
        public void onSwitchImg() {

            if (splashListener != null) {
                splashListener.onSwitchSplash(getAdId(splashData));
            }
        }

        @Override
        public void onImgClicked() {

            jumpTargetClass();
            if (splashListener != null) {
                splashListener.onSplashClicked(getAdId(splashData));
            }
        }

        // Only reports the failure and does not jump, so the countdown timer still decides when
        // the splash ends.
        @Override
        public void onImgShowFailed() {
            //图片的展示失败
            if (splashListener != null) {
                splashListener.onShowFailed(getAdId(splashData), ErrorCode.RESOURCE_NOT_READY, "图片资源加载失败");
            }
        }
    };


    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A null data throws on getCtype. For ctype 1 and 2 the ad view is added before
     * initController, so the skip button and countdown are added later and draw above the ad; the
     * timer starts only after both exist. For any other ctype no view is added and no timer runs,
     * so type 3 and unknown types both end in onShowFailed, plus a jump when auto-jump is on.
     */
    public void setAdData(BaseData data) {
        adView = null;
        splashData = data;
        switch (data.getCtype()) {
            case 1:
                type = TYPE_AD_WEB_VIEW;
                showWebView();
                initController(getContext());
                timer.start();
                break;
            case 2:
                type = TYPE_AD_IMAGE;
                showImageView();
                initController(getContext());
                timer.start();
                break;
            case 3:
                type = TYPE_AD_VIDEO;

                if (autoJump)
                    jumpTargetClass();

                if (splashListener != null) {
                    splashListener.onShowFailed(getAdId(data), ErrorCode.ERROR_NON_SUPPORT_AD, "SDK暂不支持此类型广告");
                }
                break;
            default:
                if (autoJump)
                    jumpTargetClass();
                if (splashListener != null) {
                    splashListener.onShowFailed(getAdId(data), ErrorCode.ERROR_NON_SUPPORT_AD, "SDK暂不支持此类型广告");
                }
                break;
        }
    }

    /**
     * Builds the overlay: a skip label at the top left, and a ring and a number at the top right.
     * The ring and the number share the same 30dp size, margins and right alignment. leftTime is
     * added after the ring so the number is drawn on top of it.
     */
    public void initController(Context context) {

        //间距
        int spaceDPValue = DensityUtil.dip2px(context, 5f);
        int paddingDPValue = DensityUtil.dip2px(context, 8f);
        int closePDDPValue = DensityUtil.dip2px(context, 3f);
        int dpValue = DensityUtil.dip2px(context, 30f);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(spaceDPValue, spaceDPValue, 0, 0);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dpValue);
        linearLayout.setLayoutParams(layoutParams);

        LayoutParams closeViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeViewLayoutParams.setMargins(spaceDPValue, 0, 0, 0);
        closeView = new TextView(context);
        closeView.setTag(ID_CLOSE);
        closeView.setLayoutParams(closeViewLayoutParams);
        closeView.setOnClickListener(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundResource(IDHelper.getDrawable(context, "evvitra_bg_jump"));
        closeView.setText("跳过广告");
        closeView.setTextSize(12f);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(paddingDPValue, closePDDPValue, paddingDPValue, closePDDPValue);

        linearLayout.addView(closeView);

        LayoutParams leftTimeLayoutParams = new LayoutParams(dpValue, dpValue);
        leftTimeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        leftTimeLayoutParams.setMargins(spaceDPValue, spaceDPValue, spaceDPValue, spaceDPValue);
        leftTime = new TextView(context);
        leftTime.setTag(ID_LEFT_TIME);
        leftTime.setLayoutParams(leftTimeLayoutParams);
        leftTime.setOnClickListener(this);
        leftTime.setTextColor(Color.WHITE);
        leftTime.setTextSize(12f);
        leftTime.setGravity(Gravity.CENTER);


        LayoutParams circleProgressViewLayoutParams = new LayoutParams(dpValue, dpValue);
        circleProgressViewLayoutParams.setMargins(spaceDPValue, spaceDPValue, spaceDPValue, spaceDPValue);
        circleProgressViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        circleProgressView = new CircleProgressView(context);
        circleProgressView.setLayoutParams(circleProgressViewLayoutParams);
        // Matches the starting value of leftTimeCount, so a count of 0 gives a full ring.
        circleProgressView.setMaxProgress(4);
        // Shows the starting state (ring empty, text "4") before the timer's first tick, and uses
        // up the first count.
        setLeftTime();

        addView(linearLayout);
        addView(circleProgressView);
        addView(leftTime);
    }

    /**
     * Sets the ring progress first, then shows the count and post-decrements it. Starting from 4,
     * successive calls give progress 0 with "4", 1 with "3", 2 with "2", 3 with "1" and 4 with
     * "0". After that the count is -1, so the ring stays at 4, the text stays "0" and the count
     * stops falling.
     */
    final void setLeftTime() {
        if (circleProgressView != null)
            this.circleProgressView.setProgress(4 - (leftTimeCount >= 0 ? leftTimeCount : 0));

        if (leftTime != null)
            this.leftTime.setText("" + (leftTimeCount >= 0 ? leftTimeCount-- : 0));
    }

    /**
     * Returns an empty string when there is no ad data, so listener callbacks never receive an id
     * read from null.
     */
    final String getAdId(BaseData data) {
        return data == null ? "" : data.getTagid();
    }


    public void setSplashListener(SplashViewListener splashListener) {
        this.splashListener = splashListener;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJumpToTargetWhenShowFailed) {
        this.autoJump = autoJumpToTargetWhenShowFailed;
    }

    /**
     * Only stored; nothing in this class reads the container back.
     */
    public void setLayoutContainer(ViewGroup splashViewContainer) {
        this.splashViewContainer = splashViewContainer;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    public void setImageErrorId(int imageErrorId) {
        this.imageErrorId = imageErrorId;
    }


    /**
     * 下载视频广告
     */
    private void downloadVideo(String url) {

        isVideoDownloadFinished = false;

        downloadCall = HttpUtil.donwload(url, new DownloadCallBack() {
            @Override
            public void onSuccess(ResponseBody body) {

                //写入文件
                FileUtil.writeResponseBodyToDisk(getContext(), body, videoName, new FileUtil.WriteToSdcardCallBack() {
                    @Override
                    public void writeFinish(boolean writeFinished) {

                        // If the write finishes while paused, no view is built here. onResume then
                        // finds the flag set and adView null and builds the video view.
                        if (writeFinished) {
                            isVideoDownloadFinished = true;

                            if (!isPaused)
                                showVideoView();
                        } else {
                            if (autoJump)
                                jumpTargetClass();
                            if (splashListener != null) {
                                splashListener.onShowFailed(getAdId(splashData), ErrorCode.ERROR_VIDEO_CACHE_WRITE, "视频类广告写入缓存异常");
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {

            }

            @Override
            public void onFail() {

                // Returns without reporting once onDestroy has run, because onDestroy cancels the
                // call and that cancellation can arrive here as a failure.
                if (isDestroy)
                    return;

                if (autoJump)
                    jumpTargetClass();

                if (splashListener != null) {
                    // Splits the error code by whether a network is available, so the listener can
                    // tell a failed request from having no connection.
                    if (NetworkUtil.checkNetwork(getContext())) {
                        splashListener.onShowFailed(getAdId(splashData), ErrorCode.ERROR_VIDEO_CACHE_REQUEST, "视频类广告请求缓存异常");
                    } else {
                        splashListener.onShowFailed(getAdId(splashData), ErrorCode.ERROR_NON_NETWORK, "网络异常");
                    }
                }

            }
        });
    }


    /**
     * Concatenates the current milliseconds with a random number from 0 to 9999 without padding.
     * For example, time 1000 and random 42 give "100042". The same formula is used for the name
     * passed to the image and web views.
     */
    private String getVideoName() {
        return String.valueOf(System.currentTimeMillis()) + ("" + new Random().nextInt(10000));
    }

    private String getApkName() {
        return String.valueOf(System.currentTimeMillis()) + ("" + new Random().nextInt(10000));
    }


    /**
     * Reads the file saved under videoName with an ".mp4" suffix. It passes the current paused
     * state, so a view built while paused starts paused.
     */
    final void showVideoView() {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);

        AdVideoView adVideoView = new AdVideoView(getContext());
        adVideoView.setAdVideoListener(adVideoListener);
        adVideoView.setAdType(12289);
        adVideoView.setViewState(isPaused);
        adVideoView.setVideoScalingModel(adScalingType);
        adVideoView.setDataSource(FileUtil.getExternalStorageDirctory(getContext(), "evvitra") + videoName.concat(".mp4"));
        addView(adVideoView, layoutParams);
        adView = adVideoView;
    }

    private void showImageView() {

        LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.addRule(CENTER_IN_PARENT);
        // The scale type is set to FIT_XY here, and then setImgScaleMode is given the configured
        // scaling type.
        AdImgView imageView = new AdImgView(getContext(), imageErrorId, getApkName());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdImgListener(adImgListener);
        imageView.setImgScaleMode(adScalingType);
        imageView.setData(splashData);
        addView(imageView, imageViewLayoutParams);
        adView = imageView;

        // Reports success as soon as the view is added, before the image has loaded. A later load
        // failure arrives separately through onImgShowFailed.
        if (splashListener != null) {
            splashListener.onShowSuccess(getAdId(splashData));
        }
    }

    /**
     * Only the tracking lists and interaction type are copied into WebViewData. The HTML markup in
     * getAdm is loaded straight into the view with no base URL.
     */
    private void showWebView() {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);

        RelativeLayout adRV = new RelativeLayout(getContext());
        WebViewData webViewData = new WebViewData();
        webViewData.setImp_tracking(splashData.getImp_tracking());
        webViewData.setInteract_type(splashData.getInteract_type());
        webViewData.setClk_tracking(splashData.getClk_tracking());
        ADWebView adWebView = new ADWebView(getContext(), webViewData, getApkName());
        LayoutParams webViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewLayoutParams.addRule(CENTER_IN_PARENT);
        adWebView.setLayoutParams(webViewLayoutParams);
        adWebView.loadDataWithBaseURL(null, splashData.getAdm(), "text/html", "UTF-8", null);
        adWebView.setWebViewClient();

        adWebView.setWebListener(adWebListener);
        adWebView.setWebScaleMode(adScalingType);
        adWebView.setWebDimension(splashData.getW(), splashData.getH());
        adWebView.setDownloadListener();
        adWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        adRV.addView(adWebView);
        addView(adRV, layoutParams);
        // adView points at the ADWebView itself rather than its wrapper layout, so the casts to
        // ADWebView in the lifecycle methods hold.
        adView = adWebView;
        if (splashListener != null) {
            splashListener.onShowSuccess(getAdId(splashData));
        }
    }


    public void onResume() {
        isPaused = false;
        switch (type) {
            case TYPE_AD_IMAGE:
                break;
            case TYPE_AD_WEB_VIEW:
                if (adView != null) {
                    ((ADWebView) adView).onResume();
                }
                break;
            // Builds the video view here when the file finished writing while paused and no view
            // exists yet. Otherwise it resumes the existing view.
            case TYPE_AD_VIDEO:
                if (isVideoDownloadFinished) {
                    if (adView != null) {
                        ((AdVideoView) adView).onResume();
                    } else {
                        showVideoView();
                    }
                }
                break;
        }
    }


    /**
     * The image case needs no work because the image view has no pause hook. The countdown timer
     * keeps running while paused.
     */
    public void onPause() {

        isPaused = true;
        switch (type) {
            case TYPE_AD_IMAGE:
                break;
            case TYPE_AD_WEB_VIEW:
                if (adView != null) {
                    ((ADWebView) adView).onPause();
                }
                break;
            case TYPE_AD_VIDEO:
                if (adView != null) {
                    ((AdVideoView) adView).onPause();
                }
                break;
        }
    }


    /**
     * Sets isDestroy first so a download failure caused by the cancel below is ignored. The cached
     * video file is deleted and every child view removed whatever the type.
     */
    public void onDestroy() {

        isDestroy = true;
        switch (type) {
            case TYPE_AD_IMAGE:
                if (timer != null) {
                    timer.cancel();
                }

                break;
            case TYPE_AD_WEB_VIEW:
                if (timer != null) {
                    timer.cancel();
                }

                if (adView != null) {
                    ((ADWebView) adView).onDestroy();
                }

                break;
            case TYPE_AD_VIDEO:
                if (adView != null) {
                    ((AdVideoView) adView).onDestroy();
                }

                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                break;
        }

        adView = null;
        FileUtil.deleteFile(getContext(), videoName);
        removeAllViews();
        System.gc();
    }


    /**
     * Stops the timer or the download so no later tick or callback fires after leaving. Then it
     * starts targetClass and finishes the current context, which must be an Activity or the cast
     * throws.
     */
    final void jumpTargetClass() {

        switch (type) {
            case TYPE_AD_IMAGE:
                if (timer != null) {
                    timer.cancel();
                }

                break;
            case TYPE_AD_WEB_VIEW:
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case TYPE_AD_VIDEO:
                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                break;
        }

        Intent intent = new Intent(getContext(), targetClass);
        getContext().startActivity(intent);
        ((Activity) getContext()).finish();
    }

    @Override
    public void onClick(View v) {

        // The countdown number is clickable but does nothing. Only the skip label leaves the
        // splash and reports a close.
        switch ((int) v.getTag()) {
            case ID_LEFT_TIME:
                break;
            case ID_CLOSE:
                jumpTargetClass();
                if (splashListener != null) {
                    splashListener.onSplashClosed(getAdId(splashData));
                }
                break;
        }
    }

}
