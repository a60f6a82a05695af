package cn.evvitra.ad.data.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告数据（ssp 接口返回）
 */
public class BaseData<T> implements Serializable {
    /** 0、101 成功，102 转广点通 */
    private int status;
    /**
     * Field names are the JSON keys Gson fills by name; keep them unchanged.
     */
    private String tagid;
    /** 1 网页，2 图片，3 视频 */
    private int ctype;
    private int w;
    private int h;
    /** 网页广告的 html */
    private String adm;
    private String imgurl;
    /** 落地页 */
    private String ldp;
    /** 0 打开落地页或深度链接，1 下载 */
    private int interact_type;
    /**
     * Each list is null when its key is absent from the response.
     */
    private List<String> imp_tracking;
    private List<String> clk_tracking;
    /**
     * DownloadAdData is Serializable as well, so the whole object can be serialized.
     */
    private List<DownloadAdData> conv_tracking;

    public int getStatus() {
        return status;
    }

    public String getTagid() {
        return tagid;
    }

    public int getCtype() {
        return ctype;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getAdm() {
        return adm;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLdp() {
        return ldp;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public List<DownloadAdData> getConv_tracking() {
        return conv_tracking;
    }
}
