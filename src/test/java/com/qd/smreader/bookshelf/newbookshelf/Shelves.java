package com.qd.smreader.bookshelf.newbookshelf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreaderlib.util.storage.StorageUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Puts books on the shelf and starts the app from its launcher. */
public final class Shelves {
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
    public static NewBookshelf start() {
        BookshelfEditManager.Holder.INSTANCE.setEditMode(false);
        ShuCheng.setTabSwitchable(true);
        ShuCheng home = Robolectric.buildActivity(ShuCheng.class).setup().get();
        Intent tab = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewBookshelf.class, tab).setup().get();
    }

    public static BookshelfItemView cell(NewBookshelf shelf, String name) {
        shelf.gridView.measure(480, 2000);
        for (BookshelfItemView cell : shelf.gridView.cellLayout) {
            if (cell.getItemData() != null && name.equals(cell.getItemData().getName())) {
                return cell;
            }
        }
        return null;
    }
}
