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
    /** Where the form's page sits: 1 on a book's page. */
    public int sourceType;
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

    /** A tab of the form: its title and the page its content comes from. */
    public static class Tab implements Serializable {
        public String title;
        public String href;
    }

    public ArrayList<Tab> tabList;

    /** A text item: a keyword on the left. */
    public static class StyleForm3 extends StyleForm {
        public String left;
    }

    /** A comment; childList holds its replies. */
    public static class StyleForm9 extends StyleForm {
        public String commentId;
        public String userId;
        public String userName;
        public String avatarUrl;
        public String content;
        public String href;
        public String replyAction;
        public String replyHref;
        public String upAction;
        public int upCount;
        public int rewardCoin;
        public ArrayList<StyleForm9> childList;
    }

    /** A community entry (no userName) or a user's post; resType -1 opens href, others the resource resID. */
    public static class StyleForm21 extends StyleForm {
        public int resType;
        public long resID;
        public String title;
        public String href;
        public String userName;
        public String avatarUrl;
        public String resTitle;
    }

    public static class StyleForm24 extends StyleForm {
        public String title;
        public String subscriptIcon;
    }

    public static class StyleForm26 extends StyleForm {
        public String title;
        public String subTitle;
        public String subTitleHref;
    }

    /** A special topic: a text link and a list of books. */
    public static class StyleForm29 extends StyleForm {
        public String title;
        public String text;
        public String textHref;
        public ArrayList<BookList> bookList;

        public static class BookList implements Serializable {
            public String name;
            public String href;
        }
    }

    public static class StyleForm32 extends StyleForm {
        public String title;
        public String href;
    }

    public static class StyleForm35 extends StyleForm {
        public String title;
        public String price;
        public String href;
    }

    /** A title-bar nav button. */
    public static class StyleForm38 extends StyleForm {
        public String title;
        public String href;
    }

    /** The page's share button. */
    public static class StyleForm41 extends StyleForm {
        public String title;
        public String shareUrl;
    }

    /** A mission step, reward or hasten line: text, link and image. */
    public static class StyleForm45 extends StyleForm {
        public String title;
        public String href;
        public String img;
    }

    /** The bookshelf ad: isPackageShow 0 shows it, packageUrl is where a tap goes. */
    public static class StyleForm28 extends StyleForm {
        public int isPackageShow;
        public String packageUrl;
    }
}
