package com.qd.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One form of a style page: its style, its action links and its items.
 */
public class FormEntity implements Serializable {
    public NdDataConst.FormStyle style;
    public String tabButtonAction;
    public String newTabButtonAction;
    public int recordCount;
    /** Parsed into style.formClass by NdDataHelper. */
    public transient ArrayList<StyleForm> dataItemList = new ArrayList<>();

    /** Base of the form items; the subclass is chosen by the form's style. */
    public static class StyleForm implements Serializable {
        transient NdDataConst.FormStyle formStyle;
        public String motionUrl;

        public NdDataConst.FormStyle getFormStyle() {
            return formStyle;
        }

        /** The link a tap on the item follows. */
        public String getMotionUrl() {
            return motionUrl;
        }
    }

    /** The bookshelf ad: isPackageShow 0 shows it, packageUrl is where a tap goes. */
    public static class StyleForm28 extends StyleForm {
        public int isPackageShow;
        public String packageUrl;
    }
}
