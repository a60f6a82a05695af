package com.qd.smreader.listen;

import com.qd.smreader.BaseActivity;
import com.qd.smreader.newreader.ui.activity.ReadActivity;

/**
 * Chapter help for listen mode: whether the book goes on after the current chapter.
 */
public final class ListenHelper {
    private BaseActivity activity;

    /**
     * The second argument is ignored.
     */
    public ListenHelper(BaseActivity activity, Object unused) {
        this.activity = activity;
    }

    /** Brings the play-mode preferences up to date before a page is read. */
    public static void prepare() {
        ReadTonesHelper.migrateBookPlayMode();
    }

    public boolean hasNextChapter() {
        // False for any other activity, and after release.
        return activity instanceof ReadActivity && ((ReadActivity) activity).getPageLoader().hasNextChapter();
    }

    public void reset() {
    }

    public void release() {
        activity = null;
    }
}
