package com.qd.smreader.bookshelf;

/**
 * Told when the shelf enters and leaves edit mode.
 */
public interface EditModeCallback {
    void onEditStart();

    void onEditEnd();
}
