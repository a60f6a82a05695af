package cn.evvitra.ad.data.network.util;

import okhttp3.ResponseBody;

/**
 * 文件下载回调
 */
public interface DownloadCallBack {

    /**
     * HttpUtil delivers onSuccess and onFail on the main thread.
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * The body is still open; the receiver must read it and close it.
     */
    void onSuccess(ResponseBody body);

    void onFail();
}
