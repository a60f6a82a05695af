package com.qd.smreader.bookshelf.newbookshelf;

import android.view.View;

import com.qd.smreader.bookshelf.processor.BookshelfItem;

/**
 * The select box of a shelf item: a book is selected or not; a folder selects all its books, or
 * none once all are selected.
 */
final class SelectClickListener implements View.OnClickListener {
    final BookshelfItemView itemView;

    SelectClickListener(BookshelfItemView view) {
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        BookshelfItem item = itemView.itemData;
        BookshelfEditManager manager = BookshelfEditManager.Holder.INSTANCE;
        // Does nothing outside edit mode or before the view has data.
        if (item == null || !manager.isEditMode()) {
            return;
        }
        if (item.isFolder()) {
            // Starts true, so a folder with no books counts as fully selected, and the click only
            // clears the folder's own selection.
            boolean all = true;
            for (Object child : item.getChildren()) {
                all &= manager.isSelected(((BookshelfItem) child).getPath());
            }
            for (Object child : item.getChildren()) {
                // Each book is selected under the folder's path as its group.
                manager.setSelected(((BookshelfItem) child).getPath(), !all, item.getPath());
            }
            // A folder itself never stays selected; only its books do.
            manager.setSelected(item.getPath(), false, item.getGroup());
        } else {
            manager.setSelected(item.getPath(), !manager.isSelected(item.getPath()), item.getGroup());
        }
        itemView.setSelectionStatus();
    }
}
