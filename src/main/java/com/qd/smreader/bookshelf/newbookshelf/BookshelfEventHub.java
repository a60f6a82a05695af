package com.qd.smreader.bookshelf.newbookshelf;

import com.qd.smreader.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered screens that the data behind a key changed (e.g. a page to reload).
 */
public final class BookshelfEventHub {
    public interface RefreshListener {
        void onRefreshKey(String key);
    }

    /**
     * A registered listener stays reachable until it is unregistered.
     */
    private static final List<RefreshListener> LISTENERS = new ArrayList<>();

    private static final BookshelfEventHub INSTANCE = new BookshelfEventHub();

    private BookshelfEventHub() {
    }

    public static BookshelfEventHub getInstance() {
        return INSTANCE;
    }

    /** Whether the online book with this id is on the shelf. */
    public boolean isOnShelf(String bookId) {
        // Any non-empty value stored under the book id in bookshelf_online counts as on the shelf.
        return !"".equals(PreferenceUtils.get("bookshelf_online", bookId, "", String.class));
    }

    public static synchronized void register(RefreshListener listener) {
        // Registering twice adds once, so a listener hears each key once.
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unregister(RefreshListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells every registered listener the key; call on the main thread. */
    public static void sendRefreshKey(String key) {
        List<RefreshListener> listeners;
        synchronized (BookshelfEventHub.class) {
            // The list is copied under the lock and called outside it, so a listener may register
            // or unregister during its callback without a ConcurrentModificationException.
            listeners = new ArrayList<>(LISTENERS);
        }
        for (RefreshListener listener : listeners) {
            listener.onRefreshKey(key);
        }
    }
}
