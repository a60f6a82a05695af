/*
 * Feeds the shelf grid from the item list that loadItems takes from BookshelfDataManager under the
 * inherited key; the public constructor hands bookshelf:classifier to the base class. getCount and
 * getView both read that list. Each cell is a new BookshelfItemView wired to the inherited
 * itemListener. Folder cells also get cover bitmaps from the inherited editor.
 */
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
        // Every row reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookshelfItem item;
        BookshelfItemView itemView;
        if (position < items.size())
            item = items.get(position);
        else
            item = null;
        // convertView is never reused. Each call builds a new view, so name, update count,
        // last-read marker and padding are set on every call.
        itemView = new BookshelfItemView(context, item);
        itemView.setItemName(item.getName());
        itemView.setBookNameLeftDrawable(null);
        itemView.setUpdateCount(0);
        itemView.setLastRead(false);
        if (itemView.isFolder()) {
            // The cover list is copied into an array sized to the list, so an empty list gives a
            // zero-length array.
            List list = editor.getCoverBitmaps(item);
            itemView.setCoverBitmaps(true, (Bitmap[]) list.toArray(new Bitmap[list.size()]));
        }
        itemView.setItemListener(itemListener);
        itemView.setPadding(0, 0, 0, 0);
        return itemView;
    }

    @Override
    protected final void loadItems() {
        String s = key;
        items = BookshelfDataManager.getInstance().getItems(s);
    }
}
