package cn.evvitra.ad.utils.apkdownload;

/**
 * 下载进度：type 8196 等待，8197 下载中，8198 失败，8199 成功，8200 暂停
 */
public interface DownloadProgressListener {

    /**
     * type is one of the five codes listed above.
     */
    void onDownloadProgress(int type, int percent);
}
