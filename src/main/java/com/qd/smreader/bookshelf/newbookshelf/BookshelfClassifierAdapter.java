package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;

import java.util.List;

public final class BookshelfClassifierAdapter extends BookshelfBaseAdapter {

    private BookshelfClassifierAdapter(Context context, BookshelfProcessor processor, String s) {
        super(context, processor, s);
    }

    public BookshelfClassifierAdapter(Context context, BookshelfProcessor processor) {
        this(context, processor, "bookshelf:classifier");
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    /**
     * A new view is built for every position, with no reuse of the recycled view.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        BookshelfItem item;
        BookshelfItemView bookshelfitemview;
        // An index past the list yields null, and getName then throws, so callers must stay within
        // getCount.
        if (i < items.size())
            item = items.get(i);
        else
            item = null;
        bookshelfitemview = new BookshelfItemView(context, item);
        bookshelfitemview.setItemName(item.getName());
        bookshelfitemview.setBookNameLeftDrawable(null);
        bookshelfitemview.setUpdateCount(0);
        bookshelfitemview.setLastRead(false);
        if (bookshelfitemview.isFolder()) {
            // Only folders get cover bitmaps, taken from the editor for that item.
            List list = editor.getCoverBitmaps(item);
            bookshelfitemview.setCoverBitmaps(true, (Bitmap[]) list.toArray(new Bitmap[list.size()]));
        }
        bookshelfitemview.setItemListener(itemListener);
        bookshelfitemview.setPadding(0, 0, 0, 0);
        return bookshelfitemview;
    }

    /**
     * Items are reloaded from the data manager under this adapter's key.
     */
    @Override
    protected final void loadItems() {
        String s = key;
        items = BookshelfDataManager.getInstance().getItems(s);
    }
}
