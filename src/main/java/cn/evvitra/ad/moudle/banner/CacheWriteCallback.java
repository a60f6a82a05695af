/*
 * Receives the result of writing the downloaded video to storage. On success it marks the download
 * finished and adds the video view, unless the banner is paused, in which case onResume adds it
 * later. On failure it reports ERROR_VIDEO_CACHE_WRITE, unless the view has been destroyed.
 */
package cn.evvitra.ad.moudle.banner;

import cn.evvitra.ad.core.ErrorCode;
import cn.evvitra.ad.utils.FileUtil;

/**
 * 缓存写入文件回调
 */
class CacheWriteCallback implements FileUtil.WriteToSdcardCallBack {

    final VideoDownloadCallback outer;

    CacheWriteCallback(VideoDownloadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void writeFinish(boolean isSuccess) {

        if(isSuccess){
            // 视频播放
            outer.view.isVideoDownloadFinished = true;
            if(!outer.view.isPaused){
                outer.view.addVideoView();
            }
        }else{
            // As for a failed download, nothing is reported once the view has been destroyed.
            if(!outer.view.isDestroy && outer.view.bannerViewListener != null) {
                outer.view.bannerViewListener.onShowFailed(outer.view.getAdId(outer.view.baseData), ErrorCode.ERROR_VIDEO_CACHE_WRITE, "视频类广告写入缓存异常");
            }
        }
    }
}
