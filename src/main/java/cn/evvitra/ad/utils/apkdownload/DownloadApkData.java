/*
 * Serializable holder for one APK download: the file URL, the name used for the saved file, and
 * the tracking URLs for download start, download completion and install completion. It only has
 * plain getters and setters with no checks, so any field may be null.
 */
package cn.evvitra.ad.utils.apkdownload;

import java.io.Serializable;

/**
 * Serializable so that DownloadUtils can pass an instance to ObjectSaveUtil.saveObject, keyed by
 * the DownloadManager id of that download.
 */
public class DownloadApkData implements Serializable
{
    /**
     * 下载地址
     */
    private String downloadApkUrl;
    /**
     * 下载完成监测url
     */
    private String downloadCompleteUrl;
    /**
     * 安装完成监测url
     */
    private String installCompleteUrl;
    /**
     * 开始下载监测url
     */
    private String downloadStartUrl;
    /**
     * 名称
     */
    private String downloadApkName;

    public String getDownloadApkUrl()
    {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl)
    {
        this.downloadApkUrl = downloadApkUrl;
    }

    public String getDownloadCompleteUrl()
    {
        return downloadCompleteUrl;
    }

    public void setDownloadCompleteUrl(String downloadCompleteUrl)
    {
        this.downloadCompleteUrl = downloadCompleteUrl;
    }

    public String getInstallCompleteUrl()
    {
        return installCompleteUrl;
    }

    public void setInstallCompleteUrl(String installCompleteUrl)
    {
        this.installCompleteUrl = installCompleteUrl;
    }

    public String getDownloadStartUrl()
    {
        return downloadStartUrl;
    }

    public void setDownloadStartUrl(String downloadStartUrl)
    {
        this.downloadStartUrl = downloadStartUrl;
    }

    public String getDownloadApkName()
    {
        return downloadApkName;
    }

    public void setDownloadApkName(String downloadApkName)
    {
        this.downloadApkName = downloadApkName;
    }
}
