/*
 * Reacts to the folder browser. A data change refreshes the classifier adapter, and an item chosen
 * from a folder is put back on the shelf. Putting it back first deletes the folder at
 * folderPosition if it has no children and its file exists. It then inserts the item into the
 * adapter and the data manager and gives it an order one above its new left neighbour. Finally it
 * sets the item's state and tells the folder browser to move it to the grid's drag target.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;
import com.qd.smreader.util.file.FileUtils;

final class FolderBrowserListener implements BookshelfFolderBrowserView.OnFolderActionListener {
    final NewBookshelf bookshelf;

    FolderBrowserListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onDataSetChanged() {
        bookshelf.classifierAdapter.notifyDataSetChanged();
    }

    /**
     * Moves a chosen item out of a folder onto the shelf, after the folder at index folderPosition.
     */
    @Override
    public final void onFolderItemChosen(int folderPosition, BookshelfItem item) {
        if (item != null) {
            BookshelfItem folder = (BookshelfItem) bookshelf.classifierAdapter.getItem(folderPosition);
            // An emptied folder is removed from disk and from the shelf
            if (folder.getChildren().size() == 0 && folder.getFile() != null && folder.getFile().exists()) {
                FileUtils.delete(folder.getFile());
                BookshelfProcessor.deleteFolder(folder.getFile());
                bookshelf.classifierAdapter.removeItem(folderPosition);
            }
            int position = bookshelf.classifierAdapter.addItem(item);
            BookshelfDataManager.getInstance().putItem(item.getKey(), item);
            BookshelfItem previous = bookshelf.classifierAdapter.getItemAt(position - 1);
            float previousOrder;
            // Example: if the neighbour at position - 1 has order 3.0, the item gets 4.0. When
            // getItemAt returns null, the fallback of -1 gives the item order 0.0.
            if (previous != null)
                previousOrder = BookshelfItemStore.Holder.INSTANCE.getOrder(previous.getKey()).floatValue();
            else
                previousOrder = -1F;
            BookshelfItemStore.Holder.INSTANCE.setOrder(item.getKey(), previousOrder + 1F, item.getGroupKey());
            BookshelfItemStore.Holder.INSTANCE.setState(item.getKey(), 4, item.getGroupKey());
            bookshelf.folderBrowser.moveItem(position, bookshelf.gridView.getDragTarget(), item.getKey());
        }
    }
}
