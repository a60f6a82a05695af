package com.qd.smreader.bookshelf.newbookshelf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.qd.smreader.Waits;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreaderlib.util.storage.StorageUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Puts books on the shelf and starts the app from its launcher. */
public final class Shelves {
    /**
     * Creates parent folders and overwrites any existing file. The one line keeps the book from
     * being empty.
     */
    public static File book(String path) throws IOException {
        File file = new File(StorageUtils.getRootPath(), path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("第一章\n");
        }
        return file;
    }

    /** 三体 (last read), 活着, a folder 科幻 with two books. */
    public static void seed() throws IOException {
        BookshelfDataManager.getInstance().setLastRead(book("三体.txt").getPath());
        book("活着.txt");
        book("科幻/球状闪电.txt");
        book("科幻/流浪地球.txt");
    }

    /** Starts ShuCheng and the bookshelf tab it opens. */
    public static NewBookshelf start() throws InterruptedException {
        // Resets static state a previous test may have left behind: edit mode, tab switching and
        // the update counts.
        BookshelfEditManager.Holder.INSTANCE.setEditMode(false);
        ShuCheng.setTabSwitchable(true);
        BookshelfDataManager.getInstance().setUpdateCounts(null);
        ShuCheng home = Robolectric.buildActivity(ShuCheng.class).setup().get();
        // ShuCheng opens the bookshelf tab by starting an activity. That intent is used to build
        // the shelf.
        Intent tab = shadowOf(home).getNextStartedActivity();
        NewBookshelf shelf = Robolectric.buildActivity(NewBookshelf.class, tab).setup().get();
        // The count of 3 for 三体 comes from the backend, so the shelf's network load has finished
        // once this holds.
        Waits.until(() -> BookshelfDataManager.getInstance().getUpdateCount("三体") == 3);
        return shelf;
    }

    public static BookshelfItemView cell(NewBookshelf shelf, String name) {
        for (BookshelfItemView cell : shelf.gridView.cellLayout) {
            if (cell.getItemData() != null && name.equals(cell.getItemData().getName())) {
                return cell;
            }
        }
        return null;
    }

    /** Touches the grid at the cell's centre: a tap, or a long press dragged onto another cell. */
    public static void touch(BookshelfGridView grid, View cell, View dropOn) {
        // Runs pending main-thread work first, so cell positions reflect the current layout.
        ShadowLooper.idleMainLooper();
        // Centre of the cell: for example, left 0 and right 200 give x = 100.
        float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dropOn != null) {
            float tx = (dropOn.getLeft() + dropOn.getRight()) / 2f, ty = (dropOn.getTop() + dropOn.getBottom()) / 2f;
            // Holding for a second before moving turns the touch into a long press that drags.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, tx, ty, 0));
            // The release lands on the drop target, not on the starting cell.
            x = tx;
            y = ty;
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
