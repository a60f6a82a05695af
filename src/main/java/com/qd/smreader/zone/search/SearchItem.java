package com.qd.smreader.zone.search;

/**
 * A row of the search list: 1 a history keyword, 2 a keyword the server suggests, 3 the
 * clear-history row.
 */
public class SearchItem {
    /**
     * 1, 2 or 3 as the class describes; withHistory gives type 3 a null keyword.
     */
    public final int type;
    public final String keyword;

    public SearchItem(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }
}
