/*
 * Handles the video download for a BannerView. A received body is written to storage under the
 * view's videoName, and CacheWriteCallback continues from there. A failed download is reported to
 * the listener unless the view has been destroyed. Progress updates are ignored.
 */
package cn.evvitra.ad.moudle.banner;

import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.data.network.util.DownloadCallBack;
import okhttp3.ResponseBody;
import cn.evvitra.ad.utils.FileUtil;
import cn.evvitra.ad.utils.NetworkUtil;

/**
 * 视频类文件下载回调
 */
class VideoDownloadCallback implements DownloadCallBack {

    final BannerView view;

    VideoDownloadCallback(BannerView bannerView) {
        this.view = bannerView;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {

    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        //成功回调 写缓存
        FileUtil.writeResponseBodyToDisk(view.getContext(),responseBody, view.videoName,new CacheWriteCallback(this));
    }

    @Override
    public void onFail() {
        if(!view.isDestroy) {
            if(view.bannerViewListener != null) {
                // If the network check passes, the failure counts as a cache request error; with
                // no network it is reported as ERROR_NON_NETWORK.
                if (NetworkUtil.checkNetwork(view.getContext())) {
                    view.bannerViewListener.onShowFailed(view.getAdId(view.baseData), ErrorCode.ERROR_VIDEO_CACHE_REQUEST, "视频类广告请求缓存异常");
                } else {
                    view.bannerViewListener.onShowFailed(view.getAdId(view.baseData), ErrorCode.ERROR_NON_NETWORK, "网络异常");
                }
            }
        }
    }
}
