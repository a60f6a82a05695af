package com.qd.smreader;

/**
 * Addresses of the backend's pages, relative to ApplicationInit.baseUrl.
 */
public final class AppConstants {
    /** The book's detail page; %s is the book id. */
    public static String BOOK_DETAIL_URL = "book/detail?bookId=%s";
    /** The error-report page; the book id, name and the page's key follow. */
    public static String ERROR_REPORT_URL = "book/report?bookId=%s&name=%s&key=%s";
    /** The book's comments page; %s is the book id. */
    public static String BOOK_COMMENTS_URL = "book/comments?bookId=%s";

    /**
     * String.format fills these %s slots exactly as given, without URL-encoding. Callers must
     * encode names and keys first.
     */
    private AppConstants() {
    }
}
