package com.qd.smreader.bookshelf;

import com.qd.smreader.util.file.FileUtils;
import com.qd.smreaderlib.util.LogUtils;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Puts a local file on the shelf: copies it into the shelf's root folder.
 */
public final class BookImporter {
    public static final int IMPORT_SUCCESS = 0;
    public static final int IMPORT_EXISTS = 1;
    public static final int IMPORT_FAILED = 2;

    /** Import option: a shelf book of the same name is replaced. */
    public static final int OPTION_REPLACE = 1;

    private BookImporter() {
    }

    /** Copies file onto the shelf as name (the file's extension is kept). */
    public static int importBook(File file, String name, int options) {
        // A null, missing or directory source fails before anything is copied.
        if (file == null || !file.isFile()) {
            return IMPORT_FAILED;
        }
        String fileName = file.getName();
        // dot > 0 skips names without an extension and names whose only dot leads. E.g. file
        // "a.txt" with name "My Book" gives "My Book.txt"; the name "My Book.txt" stays as it is.
        int dot = fileName.lastIndexOf('.');
        if (dot > 0 && !name.endsWith(fileName.substring(dot))) {
            name = name + fileName.substring(dot);
        }
        File target = new File(StorageUtils.getRootPath(), name);
        // Without OPTION_REPLACE an existing shelf file is left untouched.
        if (target.exists() && (options & OPTION_REPLACE) == 0) {
            return IMPORT_EXISTS;
        }
        try {
            FileUtils.copy(file, target);
            return IMPORT_SUCCESS;
        } catch (IOException e) {
            LogUtils.e(e);
            return IMPORT_FAILED;
        }
    }
}
