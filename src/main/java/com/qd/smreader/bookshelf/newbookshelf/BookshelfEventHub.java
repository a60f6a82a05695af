package com.qd.smreader.bookshelf.newbookshelf;

import com.qd.smreader.util.PreferenceUtils;

/**
 * Shelf state other screens ask about.
 */
public final class BookshelfEventHub {
    private static final BookshelfEventHub INSTANCE = new BookshelfEventHub();

    public static BookshelfEventHub getInstance() {
        return INSTANCE;
    }

    /** Whether the online book with this id is on the shelf. */
    public boolean isOnShelf(String bookId) {
        return !"".equals(PreferenceUtils.get("bookshelf_online", bookId, "", String.class));
    }
}
