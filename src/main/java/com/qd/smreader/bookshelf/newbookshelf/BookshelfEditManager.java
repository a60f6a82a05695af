package com.qd.smreader.bookshelf.newbookshelf;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelf's edit mode and the items selected in it (by path, with the folder that holds them).
 */
public final class BookshelfEditManager {
    /**
     * INSTANCE is created when Holder is first touched. The state below has no locking, so use it
     * from one thread.
     */
    public static final class Holder {
        public static final BookshelfEditManager INSTANCE = new BookshelfEditManager();
    }

    private boolean editMode;
    /**
     * Insertion order is kept, so getSelectedPaths lists paths in the order they were first
     * selected; selecting a path again only updates its group.
     */
    private final Map<String, String> selected = new LinkedHashMap<String, String>();

    public boolean isEditMode() {
        return editMode;
    }

    /** Leaving edit mode drops the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selected.clear();
        }
    }

    public boolean isSelected(String path) {
        return path != null && selected.containsKey(path);
    }

    public void setSelected(String path, boolean select, String group) {
        // Null paths are ignored here, and isSelected never reports null as selected.
        if (path == null) {
            return;
        }
        if (select) {
            selected.put(path, group);
        } else {
            selected.remove(path);
        }
    }

    /** An item taken off the shelf (gone) is no longer selected. */
    public void onVisibilityChanged(String path, int visibility, String group) {
        // Only GONE deselects; INVISIBLE keeps the selection.
        if (visibility == View.GONE) {
            selected.remove(path);
        }
    }

    public List<String> getSelectedPaths() {
        // A copy; changing it does not touch the selection.
        return new ArrayList<String>(selected.keySet());
    }

    public void clearSelection() {
        selected.clear();
    }
}
