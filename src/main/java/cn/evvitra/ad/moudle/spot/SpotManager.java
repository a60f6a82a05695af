/*
 * Shows an interstitial (spot) ad inside a caller-supplied container through a single shared
 * instance. showSpot stores the context, slot id and listener in fields, builds a SpotView from
 * the container, scaling mode and error image set beforehand, and starts the first ad request;
 * refreshSpot repeats that request against the same stored state. A response with status 0 or 101
 * fills the SpotView, while status 102 switches to a second lookup that fetches an app id and
 * position id and loads an InterstitialAD instead. Lifecycle calls are forwarded to the current
 * SpotView, and onDestroy drops both the view and the container.
 */
package cn.evvitra.ad.moudle.spot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.data.network.model.APPID;
import cn.evvitra.ad.data.network.model.BaseData;
import cn.evvitra.ad.data.network.util.HttpCallBack;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.utils.AnimationUtil;
import cn.evvitra.ad.utils.DensityUtil;
import cn.evvitra.ad.utils.RequestListenerUtil;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告
 */

public class SpotManager {
    /**
     * Scaling mode and error image resource stay 0 until their setters run; they are copied into
     * each new SpotView when showSpot runs, so changing them later affects only the next showSpot.
     */
    private int adScalingModel;
    private int imgErrorId;
    /**
     * showSpot refuses to run while the container is null, and onDestroy nulls it when a view
     * exists, so after a destroy the container must be set again before showing.
     */
    private ViewGroup spotViewContainer;
    private ViewGroup.LayoutParams spotViewLayoutParams;
    SpotView spotView;
    static final String TAG = SpotManager.class.getSimpleName();

    /**
     * Context, slot id and listener from the latest showSpot; every later request and callback,
     * including refreshes and the second-stage lookup, reads these fields rather than parameters.
     */
    Context mContext;
    String adId;
    SpotViewListener spotListener;
    private static SpotManager spotManager;
    /**
     * Animation chosen by the last refreshSpot; it stays set afterwards and is applied only to
     * refresh responses.
     */
    AnimationUtil.AnimationType type;

    /**
     * Lazily creates the single shared instance; missing app info is only logged, and the instance
     * is still returned.
     */
    public static synchronized SpotManager getInstance() {
        if (ADManager.getAppInfo() == null) Log.e(TAG, "SDK未初始化");
        if (spotManager == null) spotManager = new SpotManager();
        return spotManager;
    }

    /**
     * 设置广告容器
     */
    public void setSpotViewContainer(ViewGroup viewGroup) {
        setSpotViewContainer(viewGroup, null);
    }

    /**
     * A null layoutParams makes showSpot add the view with the container's default params.
     */
    public void setSpotViewContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams){
        this.spotViewContainer = viewGroup;
        this.spotViewLayoutParams = layoutParams;
    }

    /**
     * 设置广告适配模式
     */
    public void setAdScalingModel(int model) {
        this.adScalingModel = model;
    }

    public void setImgErrorId(int resourceId) {
        this.imgErrorId = resourceId;
    }

    /**
     * Checks run in order: an empty id fails with ERROR_AD_ID before the container is checked, and
     * each failure returns before any view is created or request sent. The fields are stored
     * before the checks, so even a failed call replaces the previous context, id and listener.
     */
    public void showSpot(final Context context, final String adId, final SpotViewListener spotListener) {
        this.mContext = context;
        this.adId = adId;
        this.spotListener = spotListener;
        if (TextUtils.isEmpty(adId)) {
            if (spotListener != null) {
                spotListener.onShowFailed(adId, ErrorCode.ERROR_AD_ID, "广告位ID无效");
            }
            return;
        }
        if (spotViewContainer == null) {
            if (spotListener != null) {
                spotListener.onShowFailed(adId, ErrorCode.ERROR_AD_NON_CONTAINER, "广告未添加布局容器");
            }
            return;
        }
        // Each call builds a new SpotView that replaces the held reference, and configures it
        // before addView.
        spotView = null;
        spotView = new SpotView(context);
        spotView.setSpotListener(spotListener);
        spotView.setLayoutContainer(spotViewContainer);
        spotView.setAdScalingType(adScalingModel);
        spotView.setImageErrorId(imgErrorId);
        if (spotViewLayoutParams != null) {
            spotViewContainer.addView(spotView, spotViewLayoutParams);
        } else {
            spotViewContainer.addView(spotView);
        }
        getADData(false);
    }

    /**
     * isRefresh controls two things: whether the stored animation is applied to the new ad view,
     * and whether failures reach the listener. For example, a refresh whose response has status
     * 500 calls nothing, while the initial request reports code 500 with message "500".
     */
    public void getADData(final boolean isRefresh) {
        HttpUtil.getAdData(mContext, adId, 1, BaseData.class, new HttpCallBack<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData != null && (baseData.getStatus() == 0 || baseData.getStatus() == 101)) {
                    // onDestroy before the response arrives leaves no view to show the ad in.
                    if (spotView == null) {
                        return;
                    }
                    spotView.setAdData(baseData);
                    if (isRefresh && type != null) {
                        if(spotView.getAdView()  != null){
                            AnimationUtil.setAnimationType(spotView.getAdView(), type);
                        }
                    }
                    if (spotListener != null) {
                        // The last argument is 30dp converted to pixels through DensityUtil.dip2px
                        // for the stored context.
                        spotListener.onRequestSuccess(adId,
                                baseData.getW(),
                                baseData.getH(),
                                DensityUtil.dip2px(mContext, 30));
                    }
                } else if (baseData != null && baseData.getStatus() == 102) {
                    // Status 102 hands the slot to the second-stage id lookup; the listener then
                    // gets no onRequestSuccess, only an error if that stage fails.
                    getGDTid(baseData.getTagid());
                } else {
                    if (!isRefresh) {
                        // A null body reports RESOURCE_NOT_READY; otherwise the status itself
                        // becomes both the code and, as text, the message.
                        int code = baseData == null ? ErrorCode.RESOURCE_NOT_READY : baseData.getStatus();
                        String msg = baseData == null ? "资源未加载" : baseData.getStatus() + "";
                        RequestListenerUtil.setRequestListenerError(adId, code, msg, spotListener);
                    }
                }
            }

            @Override
            public void onFail(int status, String msg) {
                if (!isRefresh) {
                    RequestListenerUtil.setRequestListenerError(adId, status, msg, spotListener);
                }
            }
        });
    }


    /**
     * 刷新广告并使用动画效果
     */
    public void refreshSpot(AnimationUtil.AnimationType animationType) {
            // Relies on the context, id and listener stored by an earlier showSpot.
            this.type = animationType;
            getADData(true);
    }

    public void onResume() {
        if (spotView != null) {
            spotView.onResume();
        }
    }

    public void onPause() {
        if (spotView != null) {
            spotView.onPause();
        }
    }

    /**
     * Acts only when a view exists; the stored listener and id are kept.
     */
    public void onDestroy() {
        if (spotView != null) {
            spotView.onDestroy();
            spotView = null;
            spotViewContainer = null;
        }
    }



    /**
     * Second stage for status 102: the tagId from the first response is exchanged for an app id
     * and position id. Status 0 proceeds to the interstitial, and anything else is reported. This
     * stage has no refresh flag, so its failures reach the listener even during a refresh.
     */
    final void getGDTid(String tagId) {
        HttpUtil.getID(mContext, tagId, 1, APPID.class, new HttpCallBack<APPID>() {
            @Override
            public void onSuccess(APPID appid) {
                if (appid != null && appid.getStatus() == 0) {
                   initInterstitial(mContext,appid);
                } else {
                    RequestListenerUtil.setRequestListenerError(adId, appid == null ? ErrorCode.RESOURCE_NOT_READY : appid.getStatus(), appid == null ? "资源未加载" : appid.getStatus() + "", spotListener);
                }
            }

            @Override
            public void onFail(int status, String msg) {
                Log.e(TAG, "onFail----errorCode:" + status + "----errorMessage:" + msg);
                Log.e("dhq","onFail: 获取广点通id失败");
                RequestListenerUtil.setRequestListenerError(adId, status, msg, spotListener);
            }
        });
    }

    /**
     * getGDTid passes the stored mContext here. The listener is attached before loadAD, so the
     * receive, no-ad, exposure and click callbacks are all delivered to it.
     */
    final void initInterstitial(Context context, final APPID appid) {
        Log.e("dhqs","initInterstitial---appid: " + appid.getData().getAppid()+"---posid"+appid.getData().getPosid());
        // The interstitial needs the Activity that showSpot was given; any other context fails.
        if (!(context instanceof Activity)) {
            RequestListenerUtil.setRequestListenerError(adId, 102, "广点通广告需要Activity", spotListener);
            return;
        }
        final InterstitialAD interstitialAd = new InterstitialAD((Activity) context, appid.getData().getAppid(), appid.getData().getPosid());
        interstitialAd.setADListener(new AbstractInterstitialADListener() {
            public void onADReceive() {
                Log.i("dhq", "In onADReceive");
                // Shows the interstitial as soon as it is received, so display follows directly
                // after the load started by loadAD().
                interstitialAd.show();
            }

            public void onNoAD(AdError error) {
                Log.i(
                        "dhq",
                        "In onNoAD:" +
                                String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                 error.getErrorCode(), error.getErrorMsg()));
                // The SDK's error code and message are passed to the listener unchanged.
                RequestListenerUtil.setRequestListenerError(adId, error.getErrorCode(), error.getErrorMsg(), spotListener);
            }
            @Override
            public void onADExposure() {
                super.onADExposure();
                //展示监控
                if (appid.getData().getImp_tracking() != null && appid.getData().getImp_tracking().size() > 0){
                    for (int i = 0; i < appid.getData().getImp_tracking().size(); i++){
                        HttpUtil.submitBehavior(appid.getData().getImp_tracking().get(i));
                    }
                }
                Log.i("dhq", "In onADExposure");
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                //点击监控
                if (appid.getData().getClk_tracking() != null && appid.getData().getClk_tracking().size() > 0){
                    for (int i = 0; i < appid.getData().getClk_tracking().size(); i++){
                        HttpUtil.submitBehavior(appid.getData().getClk_tracking().get(i));
                    }
                }
                Log.i("dhq", "In onADClicked");
            }
        });
        interstitialAd.loadAD();
    }
}
