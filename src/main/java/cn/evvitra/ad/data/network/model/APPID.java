package cn.evvitra.ad.data.network.model;

import java.util.List;

/**
 * 广点通 ID（sdk_get_id 接口返回）
 */
public class APPID {
    /**
     * Gson fills fields by name from the JSON keys, so renaming a field breaks parsing.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    /**
     * Null when the response has no data object.
     */
    public Data getData() {
        return data;
    }

    /**
     * For logging only; includes both tracking lists.
     */
    @Override
    public String toString() {
        return "APPID{status=" + status + ", data=" + data + "}";
    }

    public static class Data {
        private String appid;
        private String posid;
        private List<String> imp_tracking;
        private List<String> clk_tracking;

        public String getAppid() {
            return appid;
        }

        public String getPosid() {
            return posid;
        }

        public List<String> getImp_tracking() {
            return imp_tracking;
        }

        public List<String> getClk_tracking() {
            return clk_tracking;
        }

        @Override
        public String toString() {
            return "{appid=" + appid + ", posid=" + posid + ", imp_tracking=" + imp_tracking + ", clk_tracking=" + clk_tracking + "}";
        }
    }
}
