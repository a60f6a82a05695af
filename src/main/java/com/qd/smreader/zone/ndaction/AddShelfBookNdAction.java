package com.qd.smreader.zone.ndaction;

import com.qd.smreader.bookshelf.processor.BookshelfDataManager;

/**
 * "addshelfbook": puts the linked book on the shelf and tells the listener.
 */
public final class AddShelfBookNdAction {
    private AddShelfBookNdAction() {
    }

    public interface OnAddShelfListener {
        void onAdded();
    }

    /** Puts the online book on the shelf, then tells the listener. */
    public static void addBook(String name, String bookId, final OnAddShelfListener listener) {
        // The listener hears only through this Runnable, and is called without a null check, so it
        // must not be null.
        BookshelfDataManager.getInstance().addToShelf(name, bookId, true, new Runnable() {
            @Override
            public void run() {
                listener.onAdded();
            }
        });
    }
}
