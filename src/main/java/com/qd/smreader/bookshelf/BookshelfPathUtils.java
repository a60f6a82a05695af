package com.qd.smreader.bookshelf;

import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;

/**
 * Finds where a shelf folder is on disk now.
 */
public final class BookshelfPathUtils {
    private BookshelfPathUtils() {
    }

    /** The file itself while it exists, else the folder of that name under the shelf's root. */
    public static File getTargetFile(File file) {
        // Null comes back as null; an existing file is returned without searching.
        if (file == null || file.exists()) {
            return file;
        }
        File found = find(new File(StorageUtils.getRootPath()), file.getName());
        // The search is depth first, matches directories only, takes the first match and falls
        // back to the given file.
        return found != null ? found : file;
    }

    private static File find(File dir, String name) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path it cannot list; that branch then finds nothing.
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = child.getName().equals(name) ? child : find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
