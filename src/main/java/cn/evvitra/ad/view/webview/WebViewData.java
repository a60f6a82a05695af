package cn.evvitra.ad.view.webview;

import java.util.List;

/**
 * 网页广告的交互类型与监测地址
 */
public class WebViewData {
    /**
     * 1 makes a click download the clicked URL. Any other value opens it as a page or a deep link.
     */
    private int interact_type;
    /**
     * Either list may be null. ADWebView then reports nothing for it.
     */
    private List<String> imp_tracking;
    private List<String> clk_tracking;

    public int getInteract_type() {
        return interact_type;
    }

    public void setInteract_type(int interact_type) {
        this.interact_type = interact_type;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public void setImp_tracking(List<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public void setClk_tracking(List<String> clk_tracking) {
        this.clk_tracking = clk_tracking;
    }
}
