package com.qd.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One form of a style page: its style, its action links and its items.
 */
public class FormEntity implements Serializable {
    /**
     * Selects the StyleForm subclass of the items. An unknown or missing style leaves dataItemList
     * empty.
     */
    public NdDataConst.FormStyle style;
    public String tabButtonAction;
    public String newTabButtonAction;
    /**
     * An int field that is absent from the JSON stays 0.
     */
    public int recordCount;
    /** Where the form's page sits: 1 on a book's page. */
    public int sourceType;
    /** The direction a ticker form scrolls in. */
    public NdDataConst.AnimateType animateType;
    /** Parsed into style.formClass by NdDataHelper. */
    public transient ArrayList<StyleForm> dataItemList = new ArrayList<>();

    /** Base of the form items; the subclass is chosen by the form's style. */
    public static class StyleForm implements Serializable {
        /**
         * Transient, so neither Gson nor Java serialization carries it. NdDataHelper sets it only
         * on a form's top-level items, and it is null otherwise.
         */
        transient NdDataConst.FormStyle formStyle;
        /**
         * The link a tap follows. It is null when the item has none.
         */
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

    /**
     * Null when the JSON has no tabs.
     */
    public ArrayList<Tab> tabList;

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
        /**
         * Replies parse as StyleForm9 too, but NdDataHelper sets formStyle only on top-level
         * items, so a reply's getFormStyle() is null.
         */
        public ArrayList<StyleForm9> childList;
    }

    /** A community entry (no userName) or a user's post; resType -1 opens href, others the resource resID. */
    public static class StyleForm21 extends StyleForm {
        public int resType;
        /**
         * A long, so ids beyond the int range survive parsing.
         */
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
        /**
         * Like the other lists in these items, it is null when the key is missing, because it has
         * no initializer.
         */
        public ArrayList<BookList> bookList;

        /**
         * Nested classes must be Serializable, or serializing a form that holds them throws
         * NotSerializableException.
         */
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

    /** A text line: its left text (a keyword, or a link with leftHref) and a right link. */
    public static class StyleForm3 extends StyleForm {
        public String left;
        public String leftHref;
        public String right;
        public String rightHref;
    }

    /** A widget-mock item; type says what it is (link, throttled, copy, open, sign, checkin, notice, keyword, page, comment, calendar). */
    public static class StyleForm7 extends StyleForm {
        public String type;
        public String caption;
        public String href;
        public String backGroundSelect;
        public String backGroundNormal;
        public String textNormal;
    }

    /** A rank row: the book's link, a text link and the book to put on the shelf. */
    public static class StyleForm11 extends StyleForm {
        public String title;
        public String href;
        public String text;
        public String textHref;
        public String bookId;
    }

    /** A special class with its right-side entries. */
    public static class StyleForm25 extends StyleForm {
        public String title;
        public ArrayList<RightChild> rightChild;

        public static class RightChild implements Serializable {
            public String title;
            public String href;
        }
    }

    /** The sign calendar: the signed count, the days (signed 1, else a make-up href) and its links. */
    public static class StyleForm33 extends StyleForm {
        /**
         * The count arrives as text and is shown as is.
         */
        public String signCount;
        public String signhref;
        public String bottomBtnHref;
        public ArrayList<Day> days;

        public static class Day implements Serializable {
            /**
             * The day of the month within the calendar.
             */
            public int day;
            public int signed;
            public String href;
        }
    }

    /** A book-detail web block: HTML text, share link and the socket message to report. */
    public static class StyleForm40 extends StyleForm {
        public String html;
        public String shareHref;
        public String socketMessage;
    }

    /** A win-mix item: rich title, "text|struck text", its link and a link button. */
    public static class StyleForm42 extends StyleForm {
        public String title;
        /**
         * Split on "|": the left part is shown plain and the right part struck through.
         */
        public String strike;
        public String linkText;
        public String linkHref;
    }
}
