package com.qd.netprotocol;

import android.net.Uri;

import com.qd.smreader.ApplicationInit;

/**
 * Links the backend configures; the cover of a book comes from "cover?bookid=".
 */
public final class JsonConfigManager {
    private static final JsonConfigManager INSTANCE = new JsonConfigManager();

    public static JsonConfigManager getInstance() {
        return INSTANCE;
    }

    /** The cover image of the book that a book link (with a bookid parameter) or a bare id names. */
    public String getCoverImageUrl(String book) {
        // Any "?" makes the input count as a link. A link without bookid gives a null id. A null
        // book throws here.
        String bookId = book.contains("?") ? Uri.parse(book).getQueryParameter("bookid") : book;
        // Example: "book?bookid=42" and "42" both give baseUrl + "cover?bookid=42". The id is
        // URL-encoded.
        return ApplicationInit.baseUrl + "cover?bookid=" + Uri.encode(bookId);
    }
}
