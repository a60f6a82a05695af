package com.qd.smreader.bookshelf.processor;

import android.content.Context;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEditManager;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfItemStore;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelf's items, read from the shelf's root folder and the online books added to it, in the
 * order the item store keeps; the last-read book and the books' update counts.
 */
public final class BookshelfDataManager {
    /** The key of the shelf itself (its root folder); other keys name a folder item. */
    public static final String SHELF_KEY = "bookshelf:classifier";

    /**
     * Made on first use; getInstance is synchronized so only one is made.
     */
    private static BookshelfDataManager instance;

    private final Map<String, BookshelfItem> items = new HashMap<String, BookshelfItem>();
    private final Map<String, Integer> updateCounts = new HashMap<String, Integer>();

    public static synchronized BookshelfDataManager getInstance() {
        if (instance == null) {
            instance = new BookshelfDataManager();
        }
        return instance;
    }

    /**
     * The items of the shelf (SHELF_KEY) or of the folder item with that key. The shelf also lists
     * the ad entry when the shelf ad is on, and in edit mode the groups to move books into.
     */
    public synchronized List<BookshelfItem> getItems(String key) {
        File root = new File(StorageUtils.getRootPath());
        BookshelfItem folder = items.get(key);
        // An unknown key lists the root, the same as SHELF_KEY.
        File dir = SHELF_KEY.equals(key) || folder == null ? root : folder.getFile();
        List<BookshelfItem> list = listFolder(dir);
        if (SHELF_KEY.equals(key)) {
            boolean adShown = ((Boolean) PreferenceUtils.get("USERDATA", "isParkageShow", Boolean.FALSE, Boolean.TYPE)).booleanValue();
            if (adShown) {
                list.add(new BookshelfItem(BookshelfItem.KIND_OTHER, null, root.getAbsolutePath(),
                        ApplicationInit.appContext.getString(R.string.bookshelf_ad_name)));
            }
            // In edit mode the shelf ends with two groups: the root, to move books back onto the
            // shelf, and a new folder with a free name.
            if (BookshelfEditManager.Holder.INSTANCE.isEditMode()) {
                list.add(new BookshelfItem(BookshelfItem.KIND_CLASSIFIER, root, root.getAbsolutePath(), null));
                list.add(new BookshelfItem(BookshelfItem.KIND_CLASSIFIER, newFolderFile(), root.getAbsolutePath(), null));
            }
        }
        return list;
    }

    private List<BookshelfItem> listFolder(File dir) {
        List<BookshelfItem> list = new ArrayList<BookshelfItem>();
        // listFiles gives null for a missing or unreadable folder; the list is then empty, with no
        // online books either.
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        // Sorting by path first means new items get their orders in name order.
        Arrays.sort(files);
        for (File file : files) {
            list.add(BookshelfItem.fromFile(file, dir.getAbsolutePath()));
        }
        if (dir.getAbsolutePath().equals(StorageUtils.getRootPath())) {
            // The online books added to the shelf stand beside the root's files.
            Map<String, ?> books = ApplicationInit.appContext.getSharedPreferences("bookshelf_online", Context.MODE_PRIVATE).getAll();
            for (Map.Entry<String, ?> book : books.entrySet()) {
                list.add(BookshelfItem.fromOnlineBook(book.getKey(), (String) book.getValue(), dir.getAbsolutePath()));
            }
        }
        final BookshelfItemStore store = BookshelfItemStore.Holder.INSTANCE;
        // Starts at -1, so on an empty store the first new item gets 0. With stored orders 0, 1
        // and 4, two new items get 5 and 6.
        float last = -1F;
        for (BookshelfItem item : list) {
            if (store.hasOrder(item.getKey())) {
                last = Math.max(last, store.getOrder(item.getKey()).floatValue());
            }
        }
        for (BookshelfItem item : list) {
            // New items go after the others.
            if (!store.hasOrder(item.getKey())) {
                // Stores the order at once, so the item keeps its place on every later listing.
                store.setOrder(item.getKey(), ++last, item.getGroup());
            }
            if (item.isFolder()) {
                // Each folder's books are read the same way, so children come in store order too.
                item.children().addAll(listFolder(item.getFile()));
            }
            // Cached by key so getItem and getItems can find folders later.
            items.put(item.getKey(), item);
        }
        // Collections.sort is stable, so items with the same order keep their name order.
        Collections.sort(list, new Comparator<BookshelfItem>() {
            @Override
            public int compare(BookshelfItem a, BookshelfItem b) {
                return Float.compare(store.getOrder(a.getKey()).floatValue(), store.getOrder(b.getKey()).floatValue());
            }
        });
        return list;
    }

    /** A free folder name in the shelf's root for a new group. */
    static File newFolderFile() {
        File root = new File(StorageUtils.getRootPath());
        // Tries 1, 2, 3 and so on until no file of that name exists; the folder itself is not
        // created here.
        for (int i = 1; ; i++) {
            File file = new File(root, ApplicationInit.appContext.getString(R.string.bookshelf_folder_name, i));
            if (!file.exists()) {
                return file;
            }
        }
    }

    public synchronized void putItem(String key, BookshelfItem item) {
        items.put(key, item);
    }

    public synchronized BookshelfItem getItem(String key) {
        return items.get(key);
    }

    public synchronized void updateFilePath(String key, String path) {
        BookshelfItem item = items.get(key);
        if (item != null) {
            item.setFile(new File(path));
        }
    }

    public boolean isLastRead(String path) {
        // A null path is never the last read one; with none recorded the stored value is an empty
        // string.
        return path != null && path.equals(PreferenceUtils.get("USERDATA", "lastReadPath", "", String.class));
    }

    /** Records the book as read now. */
    public void setLastRead(String path) {
        PreferenceUtils.put("USERDATA", "lastReadPath", path, String.class);
        // The read time is kept under the book's path.
        PreferenceUtils.put("bookshelf_read", path, Long.valueOf(System.currentTimeMillis()), Long.TYPE);
    }

    /** When the book at path was last read, 0 if never. */
    public long getReadTime(String path) {
        return ((Long) PreferenceUtils.get("bookshelf_read", path, Long.valueOf(0L), Long.TYPE)).longValue();
    }

    public synchronized int getUpdateCount(String bookName) {
        Integer count = updateCounts.get(bookName);
        return count != null ? count.intValue() : 0;
    }

    /**
     * Replaces all counts; null clears them.
     */
    public synchronized void setUpdateCounts(Map<String, Integer> counts) {
        updateCounts.clear();
        if (counts != null) {
            updateCounts.putAll(counts);
        }
    }

    /** Puts an online book on the shelf (kept by id with its name); the callback may be null. */
    public void addToShelf(String name, String bookId, boolean online, Runnable callback) {
        // With no name, the id is also shown as the name; online is not used.
        PreferenceUtils.put("bookshelf_online", bookId, name == null ? bookId : name, String.class);
        if (callback != null) {
            callback.run();
        }
    }

    /** Takes the online book with this id off the shelf. */
    public void removeFromShelf(String bookId) {
        PreferenceUtils.put("bookshelf_online", bookId, null, String.class);
    }
}
