/*
 * Keeps one shared BannerManager whose scaling mode, failure image and container are copied onto
 * each BannerView it builds. getBannerView either reports an invalid position ID to the listener,
 * or builds and configures a view and starts its ad request. The setters must run before
 * getBannerView, because each view takes the values current when it is created.
 */
package cn.evvitra.ad.moudle.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.core.ErrorCode;

/**
 * Banner广告管理类
 */
public class BannerManager {

    private static final String TAG = BannerManager.class.getSimpleName();
    /**
     * 单例对象
     */
    private static BannerManager bannerManager;
    /** 图片适应样式 */
    private int adScalingModel;
    /** 失败默认资源id */
    private int failedResourceId;
    /** 广告容器 */
    private ViewGroup bannerContainer;

    /** 获取单例对象 */
    public static synchronized BannerManager getInstance(){
        // Missing app info is only logged; the instance is still created and returned.
        if(ADManager.getAppInfo() == null){
            Log.e(TAG, "SDK未初始化");
        }
        if(bannerManager == null){
            bannerManager = new BannerManager();
        }
        return bannerManager;
    }

    /**
     * 设置广告缩放类型,
     * 默认为0
     * @param adScalingModel 缩放类型
     */
    public void setAdScalingModel(int adScalingModel) {
        // Only views built after this call get the new value; views built earlier keep theirs.
        this.adScalingModel = adScalingModel;
    }

    /**
     * 设置加载失败的默认图片
     * @param failedResourceId 加载失败默认图片的id
     */
    public void setFailedResourceId(int failedResourceId) {
        this.failedResourceId = failedResourceId;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public BannerView getBannerView(Context context, String adPosId, BannerViewListener bannerViewListener){
        BannerView bannerView = null;
        // A null or empty ID ends here with ERROR_AD_ID sent to the listener, and the method
        // returns null, so callers must check the result.
        if(TextUtils.isEmpty(adPosId)){
            if(bannerViewListener != null){
                bannerViewListener.onShowFailed(adPosId, ErrorCode.ERROR_AD_ID,"广告位ID无效");
            }
        }else{
            bannerView = new BannerView(context);
            bannerView.setFailedResourceId(failedResourceId);
            if(bannerViewListener != null){
                bannerView.setBannerViewListener(bannerViewListener);
            }
            bannerView.setAdScalingType(adScalingModel);
            // The request starts as a first load, so its errors reach the listener. The container
            // is passed on for a GDT banner used when the server answers with status 102.
            bannerView.getAdData(adPosId,false,bannerContainer);
        }
        return bannerView;
    }
}
