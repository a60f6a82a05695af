package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.widget.BaseAdapter;

import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the shelf or of a folder, under a data manager key; their taps go to one
 * ItemActionListener.
 */
public abstract class BookshelfBaseAdapter extends BaseAdapter {
    /**
     * loadItems may replace this list, so keep no reference to it across reload.
     */
    protected List<BookshelfItem> items = new ArrayList<BookshelfItem>();
    protected final Context context;
    protected final BookshelfProcessor editor;
    protected final BookshelfItemView.ItemListener itemListener;
    protected final String key;

    protected BookshelfBaseAdapter(Context context, BookshelfProcessor processor, String key) {
        this.context = context;
        this.editor = processor;
        this.key = key;
        itemListener = new ItemActionListener(this);
        // Runs inside the constructor, before a subclass's own field initializers; an override may
        // use only the fields set above.
        loadItems();
    }

    protected abstract void loadItems();

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /** The item at i, null out of range. */
    public BookshelfItem getItemAt(int i) {
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    public BookshelfItem removeItem(int i) {
        // Unlike getItemAt, an index out of range throws IndexOutOfBoundsException.
        return items.remove(i);
    }

    /** Adds the item at the end and returns its position. */
    public int addItem(BookshelfItem item) {
        items.add(item);
        return items.size() - 1;
    }

    /** Reads the items again and shows them. */
    public void reload() {
        loadItems();
        // Registered observers, such as BookshelfGridView's, are told only after the new list is
        // in place.
        notifyDataSetChanged();
    }

    public BookshelfProcessor getEditor() {
        return editor;
    }
}
