package com.qd.smreader.bookshelf.newbookshelf;

import android.graphics.Bitmap;

import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.common.view.AbstractGridItemView;

/**
 * A book dragged over this item zooms its folder icon; dropped on it, this item turns into the
 * folder holding both, and the dragged book's cover slides in.
 */
final class MergeItemsListener implements AbstractGridItemView.OnMergeItemsListener {
    final BookshelfItemView itemView;

    MergeItemsListener(BookshelfItemView view) {
        itemView = view;
    }

    @Override
    public void onMergeHover(AbstractGridItemView source, boolean entered) {
        // Entering zooms the folder icon and leaving undoes it, both over this item's
        // animDuration.
        BookshelfItemView.startFolderScaleAnimation(itemView, entered, itemView.animDuration);
    }

    @Override
    public void onMerge(AbstractGridItemView source, Object mergedData) {
        // The source must be a BookshelfItemView and mergedData a BookshelfItem. With no cover,
        // the folder keeps the covers convertToFolder gave it.
        Bitmap cover = ((BookshelfItemView) source).getCoverBitmap();
        BookshelfItemView.convertToFolder(itemView, (BookshelfItem) mergedData);
        if (cover != null) {
            itemView.setCoverBitmaps(false, cover);
        }
    }
}
