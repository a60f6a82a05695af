/*
 * Imports one file into the bookshelf with the browser's import options and, only on
 * IMPORT_SUCCESS, posts messages 7020 and 7030 to the browser's handler 800 ms later. The handler
 * then handles them on its own thread, whatever thread runs this task.
 */
package com.qd.smreader.browser.filebrowser;

import android.os.Handler;

import com.qd.smreader.bookshelf.BookImporter;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreaderlib.util.LogUtils;

import java.io.File;

// 添加到书库 任务
final class BookshelfImportRunnable implements Runnable {
    final AddToShelfListener owner;
    final File file;
    final String name;

    BookshelfImportRunnable(AddToShelfListener owner, File file, String name) {
        this.owner = owner;
        this.file = file;
        this.name = name;
    }

    @Override
    public final void run() {
        try {
            BookshelfDataManager.getInstance();
            if (BookImporter.importBook(this.file, this.name, this.owner.browser.importOptions) == BookImporter.IMPORT_SUCCESS) {
                Handler handler = this.owner.browser.handler;
                handler.sendEmptyMessageDelayed(7020, 800);
                handler = this.owner.browser.handler;
                handler.sendEmptyMessageDelayed(7030, 800);
            }
        } catch (Exception e) {
            // An exception from the import is logged and swallowed, so no message is posted.
            LogUtils.e(e);
        }
    }
}
