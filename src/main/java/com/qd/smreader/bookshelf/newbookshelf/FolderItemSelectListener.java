package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.qd.smreader.bookshelf.BookshelfPathUtils;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;

import java.io.File;

final class FolderItemSelectListener implements BookshelfGridView.OnFolderItemClickListener {
    final BookshelfFolderBrowserView folderView;

    FolderItemSelectListener(BookshelfFolderBrowserView bookshelffolderbrowserview) {
        super();
        folderView = bookshelffolderbrowserview;
    }

    /**
     * Opens the clicked folder: updates its path, makes it the current folder, hides the keyboard
     * and reloads.
     */
    @Override
    public final void onFolderItemClick(int i) {
        folderView.contentView.setNeedRootIntercept(true);
        BookshelfItem item = folderView.adapter.removeItem(i);
        String s = item.getKey();
        File file = BookshelfPathUtils.getTargetFile(item.getFile());
        String s1 = file.getAbsolutePath();
        // The data manager path is updated before the item's file so the two stay in step under
        // the same key.
        BookshelfDataManager.getInstance().updateFilePath(s, s1);
        item.setFile(file);
        folderView.currentFolder = item;
        InputMethodManager inputmethodmanager = (InputMethodManager) folderView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from the folder browser's own window, whichever view has focus.
        IBinder ibinder = folderView.getWindowToken();
        inputmethodmanager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
        // Cleared before reload so the reload is not skipped as already in progress.
        folderView.refreshing = false;
        folderView.reloadItems();
    }
}
