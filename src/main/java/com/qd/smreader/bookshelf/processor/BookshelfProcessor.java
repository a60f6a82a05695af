package com.qd.smreader.bookshelf.processor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.qd.smreader.bookshelf.EditModeCallback;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEditManager;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfItemStore;
import com.qd.smreader.browser.filebrowser.FileBrowser;
import com.qd.smreader.common.ImageUtils;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's actions on its items: open, delete, group and merge books, and the imports.
 */
public final class BookshelfProcessor {
    /** The cover shown for a book (res/drawable/default_cover). */
    static final int DEFAULT_COVER = 2130838151;

    /**
     * Fixed at construction; the launches for imports and reading all start from this activity.
     */
    private final Activity activity;
    private EditModeCallback editModeCallback;

    public BookshelfProcessor(Activity activity) {
        this.activity = activity;
    }

    /**
     * Deletes the given selected books and folders from disk, takes the selected online books off
     * the shelf, and forgets their order.
     */
    public static void deleteSelected(List<String> paths) {
        // Entries are looked up and forgotten by file name, not full path, so two selected paths
        // with the same name in different folders hit the same entry.
        for (String path : paths) {
            File file = new File(path);
            BookshelfItem item = BookshelfDataManager.getInstance().getItem(file.getName());
            // Only items with a book id are taken off the shelf; local files are just deleted.
            if (item != null && item.getBookId() != null) {
                BookshelfDataManager.getInstance().removeFromShelf(item.getBookId());
            }
            FileUtils.delete(file);
            BookshelfItemStore.Holder.INSTANCE.remove(file.getName());
        }
        // The selection is cleared once after the loop, also when paths is empty.
        BookshelfEditManager.Holder.INSTANCE.clearSelection();
    }

    /** Forgets the order and state of a folder that was deleted. */
    public static void deleteFolder(File folder) {
        BookshelfItemStore.Holder.INSTANCE.remove(folder.getName());
    }

    /**
     * Moves the selected books into the group's folder (made when the group is new) and returns
     * how many joined it, the number the group's badge shows.
     */
    public static int getBadgeCount(BookshelfItem group) {
        // Books already in this folder and paths that are not files (folders or missing paths) are
        // skipped and not counted.
        File folder = group.getFile();
        int count = 0;
        for (String path : BookshelfEditManager.Holder.INSTANCE.getSelectedPaths()) {
            File file = new File(path);
            if (!file.isFile() || folder.equals(file.getParentFile())) {
                continue;
            }
            // Made inside the loop, so the folder only comes into being once some file qualifies.
            folder.mkdirs();
            // A file whose name is already taken in the folder stays where it was and is not
            // counted.
            if (moveInto(file, folder)) {
                count++;
            }
        }
        // Cleared even when nothing moved.
        BookshelfEditManager.Holder.INSTANCE.clearSelection();
        return count;
    }

    /** Puts the dragged item and the target book into a new folder, which is returned. */
    public static BookshelfItem mergeItems(BookshelfItem target, BookshelfItem dragged) {
        // The new folder takes the target's group and its order value, so it shows in the target's
        // slot.
        File folder = BookshelfDataManager.newFolderFile();
        folder.mkdirs();
        BookshelfItem merged = BookshelfItem.fromFile(folder, target.getGroup());
        BookshelfItemStore store = BookshelfItemStore.Holder.INSTANCE;
        store.setOrder(merged.getKey(), store.getOrder(target.getKey()).floatValue(), merged.getGroup());
        // Dragged goes in first, then target, so that is the children's order. An item whose move
        // fails stays put and is not a child, so the folder can end up with fewer than two.
        for (BookshelfItem item : new BookshelfItem[]{dragged, target}) {
            if (moveInto(item.getFile(), folder)) {
                // renameTo leaves the File object unchanged, so the item's file is pointed at its
                // new place by hand.
                item.setFile(new File(folder, item.getFile().getName()));
                merged.children().add(item);
            }
        }
        BookshelfDataManager.getInstance().putItem(merged.getKey(), merged);
        return merged;
    }

    /**
     * Never overwrites: false when the name is taken in the folder or the rename fails, and the
     * file then stays where it was.
     */
    static boolean moveInto(File file, File folder) {
        File target = new File(folder, file.getName());
        return !target.exists() && file.renameTo(target);
    }

    public EditModeCallback getEditModeCallback() {
        return editModeCallback;
    }

    public void setEditModeCallback(EditModeCallback callback) {
        editModeCallback = callback;
    }

    /** Wi-Fi import needs the device on Wi-Fi: opens the Wi-Fi settings. */
    public void openWifiImport() {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** Opens the file browser to add local files to the shelf. */
    public void openLocalImport() {
        activity.startActivity(new Intent(activity, FileBrowser.class));
    }

    /** A book's cover, or the covers of a folder's first four books. */
    public List<Bitmap> getCoverBitmaps(BookshelfItem item) {
        // Every entry is the default cover. A folder gives one per child up to four (6 children
        // give 4), an empty folder an empty list.
        List<Bitmap> covers = new ArrayList<Bitmap>();
        if (item.isBook()) {
            covers.add(ImageUtils.getBitmap(DEFAULT_COVER));
        } else {
            for (int i = 0; i < item.getChildren().size() && i < 4; i++) {
                covers.add(ImageUtils.getBitmap(DEFAULT_COVER));
            }
        }
        return covers;
    }

    /**
     * Folders always report 0; books are looked up by name.
     */
    public int getUpdateCount(BookshelfItem item) {
        return item.isBook() ? BookshelfDataManager.getInstance().getUpdateCount(item.getName()) : 0;
    }

    /**
     * Opens the book in the reader (a file by its path, an online book by its id) and records it
     * as the last one read.
     */
    public void openBook(BookshelfItem item) {
        // Recorded by path before the reader starts, for online books as well.
        BookshelfDataManager.getInstance().setLastRead(item.getPath());
        Intent intent = new Intent(activity, ReadActivity.class);
        // A book id takes precedence; the path is only sent when there is none. The name is always
        // sent.
        if (item.getBookId() != null) {
            intent.putExtra(ReadActivity.EXTRA_BOOK_ID, item.getBookId());
        } else {
            intent.putExtra(ReadActivity.EXTRA_PATH, item.getPath());
        }
        intent.putExtra(ReadActivity.EXTRA_BOOK_NAME, item.getName());
        activity.startActivity(intent);
    }
}
