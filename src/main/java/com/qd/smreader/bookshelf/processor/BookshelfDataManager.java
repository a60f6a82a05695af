package com.qd.smreader.bookshelf.processor;

import com.qd.smreader.util.PreferenceUtils;

/**
 * The shelf's books.
 */
public final class BookshelfDataManager {
    private static final BookshelfDataManager INSTANCE = new BookshelfDataManager();

    public static BookshelfDataManager getInstance() {
        return INSTANCE;
    }

    /** Puts an online book on the shelf (kept by id with its name); the callback may be null. */
    public void addToShelf(String name, String bookId, boolean online, Runnable callback) {
        PreferenceUtils.put("bookshelf_online", bookId, name == null ? bookId : name, String.class);
        if (callback != null) {
            callback.run();
        }
    }
}
