/*
 * Opens a folder tapped inside the folder browser. The folder is removed from the browser's
 * adapter, and its path is switched to the target file from BookshelfPathUtils in both the data
 * manager and the item. It then becomes the browser's current folder, the keyboard is hidden and
 * the browser reloads its items.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.qd.smreader.bookshelf.BookshelfPathUtils;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;

import java.io.File;

final class FolderItemSelectListener implements BookshelfGridView.OnFolderItemClickListener {
    final BookshelfFolderBrowserView folderView;

    FolderItemSelectListener(BookshelfFolderBrowserView folderView) {
        super();
        this.folderView = folderView;
    }

    @Override
    public final void onFolderItemClick(int position) {
        folderView.contentView.setNeedRootIntercept(true);
        BookshelfItem item = folderView.adapter.removeItem(position);
        String key = item.getKey();
        File file = BookshelfPathUtils.getTargetFile(item.getFile());
        String path = file.getAbsolutePath();
        // The path is updated before currentFolder is set and reloadItems runs, so the reload sees
        // the folder under its new file.
        BookshelfDataManager.getInstance().updateFilePath(key, path);
        item.setFile(file);
        folderView.currentFolder = item;
        InputMethodManager inputMethods = (InputMethodManager) folderView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden from the folder browser's own window, whichever view has focus.
        inputMethods.hideSoftInputFromWindow(folderView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        folderView.refreshing = false;
        folderView.reloadItems();
    }
}
