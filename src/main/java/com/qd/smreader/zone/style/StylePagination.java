package com.qd.smreader.zone.style;

import com.qd.netprotocol.NdStyleFormData;

/**
 * One page request of a style page: its address, page number and, once loaded, its data.
 */
public class StylePagination {
    public final String url;
    public final int pageIndex;
    /**
     * Stays 1 until a load sets it, so a page not yet loaded has no next.
     */
    public int pageCount = 1;
    public int recordNum;
    public NdStyleFormData data;

    public StylePagination(String url, int pageIndex) {
        this.url = url;
        this.pageIndex = pageIndex;
    }

    public boolean hasNext() {
        return pageIndex < pageCount;
    }

    public StylePagination next() {
        StylePagination next = new StylePagination(url, pageIndex + 1);
        // Carries the known page count so hasNext works before this page loads.
        next.pageCount = pageCount;
        return next;
    }

    /** The page's address with its page number. */
    public String pageUrl() {
        // "list?t=1" at page 2 gives "list?t=1&pageindex=2"; "list" gives "list?pageindex=2".
        return url + (url.contains("?") ? "&" : "?") + "pageindex=" + pageIndex;
    }
}
