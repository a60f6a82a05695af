/*
 * SpotView is a RelativeLayout that shows one spot ad at a time from a BaseData record and reports
 * show, click, switch, close and failure events to a SpotViewListener. setAdData picks a path by
 * ctype: web and image ads each get their view and a close button built on first use, hidden and
 * then scaled in, and later ads of the same kind only swap data into that view. The adView, type,
 * isPaused and isDestroy fields are shared between the show paths and the lifecycle methods, and
 * onResume, onPause and onDestroy use type to decide which view to forward to. The close button,
 * or a finished video, runs animOut, which shrinks the ad and then calls onDestroy and
 * onSpotClosed. The error image id and scaling type should be set before setAdData, because the
 * views read them while they are being built.
 */
package cn.evvitra.ad.moudle.spot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.DownloadCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.libs.animator.ExpectAnim;
import cn.evvitra.ad.libs.animator.listener.AnimationEndListener;
import cn.evvitra.ad.libs.animator.listener.AnimationStartListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import cn.evvitra.ad.utils.DensityUtil;
import cn.evvitra.ad.utils.FileUtil;
import cn.evvitra.ad.utils.IDHelper;
import cn.evvitra.ad.utils.IdiUtils;
import cn.evvitra.ad.utils.NetworkUtil;
import cn.evvitra.ad.view.imageview.AdImgListener;
import cn.evvitra.ad.view.imageview.AdImgView;
import cn.evvitra.ad.view.video.AdVideoListener;
import cn.evvitra.ad.view.video.AdVideoView;
import cn.evvitra.ad.view.webview.ADWebView;
import cn.evvitra.ad.view.webview.AdWebListener;
import cn.evvitra.ad.view.webview.WebViewData;

import java.util.Random;

import static cn.evvitra.ad.libs.animator.core.Expectations.alignTop;
import static cn.evvitra.ad.libs.animator.core.Expectations.atItsOriginalPosition;
import static cn.evvitra.ad.libs.animator.core.Expectations.atItsOriginalScale;
import static cn.evvitra.ad.libs.animator.core.Expectations.invisible;
import static cn.evvitra.ad.libs.animator.core.Expectations.scale;
import static cn.evvitra.ad.libs.animator.core.Expectations.visible;

/**
 * The class is its own click listener, but only the close button is registered with it, so onClick
 * has a single case to handle.
 */
public class SpotView extends RelativeLayout implements View.OnClickListener {
    /**
     * 广告图片类型
     */
    private final int TYPE_AD_IMAGE = 0x1001;
    /**
     * 广告网页类型
     */
    private final int TYPE_AD_WEB_VIEW = 0x1002;
    /**
     * 广告视频类型
     */
    private final int TYPE_AD_VIDEO = 0x1003;
    /**
     * 关闭id
     */
    private final int ID_CLOSE = 0x2003;
    /**
     * 默认动画执行时长
     */
    private final int ANIM_DURATION = 1000;//毫秒
    /**
     * spot广告类型
     */
    private int type;
    /**
     * 广告view
     */
    View adView;
    /**
     * sdk内嵌web类型广告view
     */
    ADWebView webView;
    /**
     * 映射spot数据类
     */
    BaseData spotData;
    /**
     * 客户端listener
     */
    SpotViewListener spotListener;
    /**
     * 父类container
     */
    private ViewGroup spotViewContainer;
    /**
     * 关闭按钮
     */
    private ImageView closeImage;
    /**
     * 资源文件下载Call
     */
    private Call downloadCall;
    /**
     * 视频缩放模式
     */
    private int adScalingType;
    /**
     * 图片加载失败展示的失败图
     */
    private int imageErrorId;
    /**
     * 是否处于暂停状态
     */
    boolean isPaused = false;
    /**
     * 获取广告是否被释放
     */
    boolean isDestroy = false;
    /**
     * 视频文件是否下载完成
     */
    boolean isVideoDownloadFinished = false;
    /**
     * 视频名称
     */
    String videoName;
    /**
     * Non-null only while an image ad is on screen; setAdData and showImageView test it to choose
     * between reusing and rebuilding, and onDestroy clears it.
     */
    AdImgView imgView;
    /**
     * 内嵌视频广告监听类
     */
    private AdVideoListener adVideoListener = new AdVideoListener() {
        // Success is reported only when playback begins, and the intro animation starts here
        // rather than when the view is added, so the video stays hidden until it plays.
        @Override
        public void onAdPlayStart() {
            if (spotListener != null) {
                spotListener.onShowSuccess(getAdId(spotData));
            }
            addAnim();
        }

        @Override
        public void onAdPlayFailed(int error, String message) {
            // Playback failure reports ERROR_VIDEO_PLAY with the ad's tag id, then removes every
            // child, the close button included.
            if (spotListener != null) {
                spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_VIDEO_PLAY, "视频类广告播放异常");
            }
            removeAllViews();
        }

        @Override
        public void onAdPlayCompleted() {
            // Completion plays the same shrink-out as the close button, so the listener hears
            // onSpotClosed only after that animation ends.
            animOut();
        }

        @Override
        public void onAdVideoClick() {
            // A video click is reported and the views are removed at once, with no exit animation.
            if (spotListener != null) {
                spotListener.onSpotClicked(getAdId(spotData));
            }
            removeAllViews();
        }

        @Override
        public void onAdVideoClosed() {
            // A close coming from inside the video view is reported immediately and skips animOut.
            if (spotListener != null) {
                spotListener.onSpotClosed(getAdId(spotData));
            }
            removeAllViews();
        }
    };
    /**
     * 内嵌网页广告监听器
     */
    private AdWebListener adWebListener = new AdWebListener() {

        @Override
        public void onWebClicked() {
            // onDestroy runs before the listener is told, so the web view is already torn down and
            // removed when onSpotClicked arrives; getAdId still works because onDestroy does not
            // clear spotData.
            onDestroy();
            if (spotListener != null) {
                spotListener.onSpotClicked(getAdId(spotData));
            }
        }
    };

    /**
     * 内嵌图片广告监听器
     */
    private AdImgListener adImgListener = new AdImgListener() {
        @Override
        public void onSwitchImg() {
            // Only forwards the switch with the current ad's tag id; the image view itself is left
            // as it is.
            if (spotListener != null) {
                spotListener.onSwitchSpot(getAdId(spotData));
            }
        }

        @Override
        public void onImgClicked() {
            // Same order as the web click: tear down first, then report the click.
            onDestroy();
            if (spotListener != null) {
                spotListener.onSpotClicked(getAdId(spotData));
            }
        }

        @Override
        public void onImgShowFailed() {
            // The failure is reported, but the image view and close button stay in the layout.
            if (spotListener != null) {
                spotListener.onShowFailed(getAdId(spotData), ErrorCode.RESOURCE_NOT_READY, "图片资源加载失败");
            }
        }
    };

    @SuppressWarnings("unused")
    public SpotView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public SpotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each instance picks its cache file name once, at construction, so every download, write and
     * delete in this view uses the same name.
     */
    public SpotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoName = getVideoName();
    }

    /**
     * 视频文件名称
     */
    private String getVideoName() {
        String videoName = String.valueOf(System.currentTimeMillis());
        // The name is the current milliseconds followed by a random 0 to 9999 with no padding, for
        // example millis 123456 and random 42 give 12345642, so names vary in length.
        int ran = new Random().nextInt(10000);
        videoName = videoName.concat(ran + "");
        return videoName;
    }

    /**
     * apk资源名字
     */
    private String getApkName() {
        // Built the same way as the video name, but a new name is made each time a web or image
        // view is created and handed to it.
        String apkName = String.valueOf(System.currentTimeMillis());
        int ran = new Random().nextInt(10000);
        apkName = apkName.concat(ran + "");
        return apkName;
    }

    /**
     * 广告的类型，1:网页广告；2:图片广告；3:视频广告
     */
    public void setAdData(BaseData spotData) {
        // An ad of another type first releases and removes the earlier ad's views, and adView is
        // cleared, so a call that shows nothing (video or unknown type) leaves no view behind.
        if ((webView != null && spotData.getCtype() != 1) || (imgView != null && spotData.getCtype() != 2)) {
            onDestroy();
            // onDestroy sets isDestroy, so it is reset here; otherwise download failures for the
            // new ad would no longer be reported.
            isDestroy = false;
        }
        adView = null;
        this.spotData = spotData;

        // ctype 1 is web and 2 is image; 3 and any other value only report ERROR_NON_SUPPORT_AD,
        // though 3 still sets type, so later lifecycle calls take the video branch.
        switch (spotData.getCtype()) {
            case 1:
                this.type = TYPE_AD_WEB_VIEW;
                showWebView();
                break;
            case 2:
                this.type = TYPE_AD_IMAGE;
                showImageView();
                break;
            case 3:
                this.type = TYPE_AD_VIDEO;

                if (spotListener != null) {
                    spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_NON_SUPPORT_AD, "SDK暂不支持此类型广告");
                }

                break;
            default:
                if (spotListener != null) {
                    spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_NON_SUPPORT_AD, "SDK暂不支持此类型广告");
                }
                break;
        }
    }

    /**
     * 广告view关闭按钮
     */
    public void addController(Context context) {
        // A 30 dp square pinned to the right edge; the ad views are laid out BELOW its id, so it
        // has to be added before them.
        int size = DensityUtil.dip2px(context, 30);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);

        closeImage = new ImageView(context);
        closeImage.setLayoutParams(layoutParams);
        closeImage.setImageResource(IDHelper.getDrawable(context, "evvitra_ad_close"));
        closeImage.setId(IdiUtils.generateViewId());
        closeImage.setOnClickListener(this);
        // onClick matches this tag, not the generated view id, to recognise the close action.
        closeImage.setTag(ID_CLOSE);
        closeImage.setBackgroundResource(IDHelper.getDrawable(context, "evvitra_ad_close_bg"));
        // Starts hidden; animInit moves it to the ad's top edge and animIn brings it back and
        // shows it.
        closeImage.setVisibility(INVISIBLE);
        addView(closeImage);

    }

    public void setSpotListener(SpotViewListener spotListener) {
        this.spotListener = spotListener;
    }

    public void setLayoutContainer(ViewGroup viewGroup) {
        this.spotViewContainer = viewGroup;
    }

    /**
     * Read on every showImageView call, but by the web view only when it is first built.
     */
    public void setAdScalingType(int scalingType) {
        this.adScalingType = scalingType;
    }

    /**
     * Used only when an image view is constructed, so a change does not affect an image view that
     * already exists.
     */
    public void setImageErrorId(int errorId) {
        this.imageErrorId = errorId;
    }

    /**
     * 视频类资源下载
     *
     * @param url 资源地址
     */
    private void downloadVideo(String url) {
        // Cleared first so that onResume does not build the video view while this download is
        // still running.
        isVideoDownloadFinished = false;
        downloadCall = HttpUtil.donwload(url, new DownloadCallBack() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            public void onSuccess(ResponseBody body) {
                // The file is written under this view's videoName, the same name onDestroy later
                // deletes.
                FileUtil.writeResponseBodyToDisk(getContext(), body, videoName, new FileUtil.WriteToSdcardCallBack() {

                    @Override
                    public void writeFinish(boolean isSuccess) {
                        if (isSuccess) {
                            isVideoDownloadFinished = true;
                            // While paused the view is not built; onResume then finds the finished
                            // flag and a null adView and builds it.
                            if (!isPaused) {
                                showVideoView();
                            }
                        } else {
                            if (spotListener != null) {
                                spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_VIDEO_CACHE_WRITE, "视频类广告写入缓存异常");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // Failures after onDestroy are dropped; otherwise a connectivity check decides
                // between the network error and the cache request error.
                if (!isDestroy && spotListener != null) {
                    if (NetworkUtil.checkNetwork(getContext())) {
                        spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_VIDEO_CACHE_REQUEST, "视频类广告请求缓存异常");
                    } else {
                        spotListener.onShowFailed(getAdId(spotData), ErrorCode.ERROR_NON_NETWORK, "网络异常");
                    }
                }
            }
        });
    }

    /**
     * 显示内嵌视频
     */
    final void showVideoView() {
        // The close button comes first because the video's layout rule places the video BELOW the
        // button's id.
        addController(getContext());

        LayoutParams wrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wrapLayoutParams.addRule(CENTER_IN_PARENT);
        wrapLayoutParams.addRule(BELOW, closeImage.getId());
        AdVideoView videoView = new AdVideoView(getContext());
        videoView.setAdVideoListener(adVideoListener);
        videoView.setAdType(12291);
        videoView.setViewState(isPaused);
        videoView.setVideoScalingModel(adScalingType);
        videoView.setDataSource(FileUtil.getExternalStorageDirctory(getContext(), "evvitra") + videoName.concat(".mp4"));
        addView(videoView, wrapLayoutParams);
        adView = videoView;
        // Stays invisible until onAdPlayStart runs addAnim, whose start listener makes it visible.
        adView.setVisibility(INVISIBLE);
    }

    /**
     * animInit must run first: it snaps the ad to 30% scale and puts the close button at the ad's
     * top, giving animIn a starting state to grow from.
     */
    final void addAnim() {
        animInit();
        animIn();
    }

    private void animInit() {
        //Shrink the ad view and hide the close button before showing the ad
        new ExpectAnim().expect(adView)
                .toBe(scale(0.3f, 0.3f))
                .expect(closeImage)
                .toBe(alignTop(adView), invisible())
                .toAnimation().setNow();
    }

    /**
     * The two animations are concatenated: the ad grows back to full scale over ANIM_DURATION,
     * then the close button returns to its place and appears over another ANIM_DURATION.
     */
    private void animIn() {
        //Begin animation after ad can be displayed
        ExpectAnim.concat(
                new ExpectAnim().expect(adView)
                        .toBe(atItsOriginalScale())
                        .toAnimation()
                        .setDuration(ANIM_DURATION)
                        .addStartListener(new AnimationStartListener() {
                            @Override
                            public void onAnimationStart(ExpectAnim expectAnim) {
                                // The view was added INVISIBLE, so visibility is switched on as
                                // the growth starts; scaling alone would not show it.
                                adView.setVisibility(VISIBLE);
                            }
                        }),
                new ExpectAnim().expect(closeImage)
                        .toBe(atItsOriginalPosition(), visible())
                        .toAnimation()
                        .setDuration(ANIM_DURATION)
        ).start();
    }

    final void animOut() {
        // The button is hidden at once, while the ad shrinks to 30% over ANIM_DURATION.
        closeImage.setVisibility(INVISIBLE);
        ExpectAnim.concat(
                new ExpectAnim().expect(adView)
                        .toBe(scale(0.3f, 0.3f))
                        .toAnimation()
                        .addEndListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(ExpectAnim expectAnim) {
                                // Teardown waits for the shrink to end, so onSpotClosed arrives
                                // after the views are removed and the cache file is deleted.
                                onDestroy();
                                if (spotListener != null) {
                                    spotListener.onSpotClosed(getAdId(spotData));
                                }
                            }
                        })
                        .setDuration(ANIM_DURATION)
        ).start();
    }

    /**
     * 显示内嵌图片
     */
    private void showImageView() {
        // The image view and close button are built once per shown ad; later calls only swap the
        // data, so the intro animation and addController run once until onDestroy removes them.
        if (imgView == null) {
            addController(getContext());

            LayoutParams wrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            wrapLayoutParams.addRule(CENTER_IN_PARENT);
            wrapLayoutParams.addRule(BELOW, closeImage.getId());

            imgView = new AdImgView(getContext(), imageErrorId, getApkName());
            imgView.setAdImgListener(adImgListener);
            addView(imgView, wrapLayoutParams);
            adView = imgView;
            adView.setVisibility(INVISIBLE);
            addAnim();
        }
        // Set again on every call because setAdData clears adView before it chooses a path.
        adView = imgView;
        imgView.setImgScaleMode(adScalingType);
        imgView.setData(spotData);

        // Success means the data was handed to the view; a later load failure arrives separately
        // through onImgShowFailed.
        if (spotListener != null) {
            spotListener.onShowSuccess(getAdId(spotData));
        }
    }

    @SuppressWarnings("unused")
    public View getAdView() {
        return adView;
    }

    /**
     * 显示内嵌网页
     */
    private void showWebView() {
        // Like the image path, the web view is built once and later calls only hand it the new
        // ad's tracking data and reload the HTML into it.
        WebViewData webViewData = new WebViewData();
        // Tracking data is rebuilt for every ad, even when the web view is reused.
        webViewData.setInteract_type(spotData.getInteract_type());
        webViewData.setImp_tracking(spotData.getImp_tracking());
        webViewData.setClk_tracking(spotData.getClk_tracking());
        if (webView == null) {
            addController(getContext());

            LayoutParams wrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            wrapLayoutParams.addRule(CENTER_IN_PARENT);
            //在容器布局中，位于关闭按钮之下
            wrapLayoutParams.addRule(BELOW, closeImage.getId());

            RelativeLayout webLayout = new RelativeLayout(getContext());
            webView = new ADWebView(getContext(), webViewData, getApkName());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            webView.setLayoutParams(params);
            webView.setWebViewClient();
            webView.setWebListener(adWebListener);
            webView.setWebScaleMode(adScalingType);
            webView.setDownloadListener();
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webLayout.addView(webView);
            addView(webLayout, wrapLayoutParams);
            adView = webView;
            adView.setVisibility(INVISIBLE);
            addAnim();
        }
        adView = webView;
        webView.setWebViewData(webViewData);
        webView.setWebDimension(spotData.getW(), spotData.getH());
        // The ad markup is loaded as an HTML string with a null base URL, so it has no page origin
        // of its own.
        webView.loadDataWithBaseURL(null, spotData.getAdm(), "text/html", "UTF-8", null);

        // As on the image path, success is reported when the HTML is handed over, not when it has
        // finished rendering.
        if (spotListener != null) {
            spotListener.onShowSuccess(getAdId(spotData));
        }
    }

    public void onResume() {
        // The pause flag is cleared first, so a download that finishes after this shows the video
        // at once; image ads need nothing forwarded here.
        isPaused = false;
        switch (type) {
            case TYPE_AD_WEB_VIEW:
                if (adView != null) {
                    ((ADWebView) adView).onResume();
                }
                break;
            case TYPE_AD_VIDEO:
                // A finished download with no view means the download completed while paused or
                // the view was torn down, so the video view is built now.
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

    public void onPause() {
        // The flag is set before forwarding, so a download that finishes while paused holds off
        // building the video view.
        isPaused = true;
        switch (type) {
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

    public void onDestroy() {
        // Ends the current type's view, cancels a pending download for video, deletes this view's
        // cache file and removes every child, close button included; type itself is kept.
        isDestroy = true;

        switch (type) {
            case TYPE_AD_WEB_VIEW:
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
        // Clearing adView after the type-specific teardown means a later onResume of a video ad
        // with a finished download rebuilds the view through showVideoView; the removed web and
        // image views are let go, so a later ad builds new ones.
        adView = null;
        webView = null;
        imgView = null;
        FileUtil.deleteFile(getContext(), videoName);
        removeAllViews();
        // Only a hint to the runtime to collect the released views.
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the clicked view carrying an Integer tag; the close button is the
        // only view registered here, and its tag is ID_CLOSE.
        int id = (int) v.getTag();
        switch (id) {
            case ID_CLOSE:
                animOut();
                break;
        }
    }

    /**
     * Returns the ad's tag id, or an empty string when no data has been set, so a callback before
     * setAdData does not fail on a null record.
     */
    final String getAdId(BaseData baseData) {
        String adId = "";
        if (baseData != null) {
            adId = baseData.getTagid();
        }
        return adId;
    }

}
