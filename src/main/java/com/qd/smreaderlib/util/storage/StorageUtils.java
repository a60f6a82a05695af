package com.qd.smreaderlib.util.storage;

import com.qd.smreader.ApplicationInit;

import java.io.File;

/**
 * Where the app keeps its files: the bookshelf's root folder holds the shelf's books and folders.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The bookshelf's root folder (created when missing). */
    public static String getRootPath() {
        // Lives in the app's internal files dir, so no storage permission is needed. Needs
        // ApplicationInit.appContext to be set.
        File root = new File(ApplicationInit.appContext.getFilesDir(), "books");
        // Checked on every call, so a deleted folder comes back on the next call.
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }
}
