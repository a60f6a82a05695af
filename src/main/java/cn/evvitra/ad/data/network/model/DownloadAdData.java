package cn.evvitra.ad.data.network.model;

import java.io.Serializable;

/**
 * 转化监测：track_type 5 开始下载，7 下载完成，6 安装完成
 */
public class DownloadAdData implements Serializable {
    /**
     * Field names match the JSON keys that Gson fills by name.
     */
    private int track_type;
    private String url;

    public int getTrack_type() {
        return track_type;
    }

    public String getUrl() {
        return url;
    }
}
