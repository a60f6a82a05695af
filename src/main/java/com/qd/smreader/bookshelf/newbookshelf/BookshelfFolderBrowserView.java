package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;
import com.qd.smreader.common.view.TextView;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * A folder opened over the shelf: its items in a grid; a folder in it opens in place, an item
 * dragged out of it goes back onto the shelf.
 */
public class BookshelfFolderBrowserView extends FrameLayout {
    public interface OnFolderActionListener {
        void onDataSetChanged();

        /**
         * folderPosition is the folder's position on the shelf; item is the one just moved onto
         * the shelf.
         */
        void onFolderItemChosen(int folderPosition, BookshelfItem item);
    }

    /** A folder's items. */
    static final class FolderAdapter extends BookshelfBaseAdapter {
        FolderAdapter(Context context, BookshelfProcessor processor, String key) {
            super(context, processor, key);
        }

        @Override
        protected void loadItems() {
            items = BookshelfDataManager.getInstance().getItems(key);
        }

        @Override
        public int getCount() {
            // Rests on the data manager handing back a non-null list for the key.
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A new item view is built on every call; the passed view is not reused.
            BookshelfItem item = items.get(i);
            BookshelfItemView itemView = new BookshelfItemView(context, item);
            itemView.setItemName(item.getName());
            // Only folder covers are set here; book covers are set by
            // BookshelfGridView.refreshLayout.
            if (itemView.isFolder()) {
                List<Bitmap> covers = editor.getCoverBitmaps(item);
                itemView.setCoverBitmaps(true, covers.toArray(new Bitmap[covers.size()]));
            }
            itemView.setItemListener(itemListener);
            return itemView;
        }
    }

    final Context context;
    final BookshelfGridView contentView;
    final TextView titleView;
    FolderAdapter adapter;
    BookshelfItem currentFolder;
    boolean refreshing;
    private int folderPosition = -1;
    private BookshelfProcessor processor;
    private OnFolderActionListener listener;

    public BookshelfFolderBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Black at alpha 0x99 (153 of 255) dims the shelf behind the panel.
        setBackgroundColor(0x99000000);
        setFocusableInTouchMode(true);
        // A tap on the dimmed area outside the panel closes the folder.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(getResources().getColor(R.color.bookshelf_background));
        // Clickable so taps inside the panel stop here and do not reach the close listener.
        panel.setClickable(true);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // Padding and margins are raw pixels, not dp.
        titleView.setPadding(0, 24, 0, 24);
        panel.addView(titleView);
        ScrollView scroll = new ScrollView(context);
        contentView = new BookshelfGridView(context, null);
        contentView.setOnFolderItemClickListener(new FolderItemSelectListener(this));
        contentView.setOnDragOutListener(new BookshelfGridView.OnDragOutListener() {
            @Override
            public void onDragOut(int position) {
                moveOut(position);
            }
        });
        scroll.addView(contentView);
        panel.addView(scroll);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(24, 0, 24, 0);
        addView(panel, params);
    }

    public void setProcessor(BookshelfProcessor processor) {
        this.processor = processor;
    }

    public void setOnFolderActionListener(OnFolderActionListener listener) {
        this.listener = listener;
    }

    /** Opens the folder shown at position on the shelf. */
    public void open(BookshelfItem folder, int position) {
        // The folder must be set before reloadItems, which does nothing without one.
        currentFolder = folder;
        folderPosition = position;
        setVisibility(View.VISIBLE);
        requestFocus();
        // Clears any leftover flag so this reload is never skipped.
        refreshing = false;
        reloadItems();
    }

    public void close() {
        setVisibility(View.GONE);
        // With the folder cleared, isOpen is false and later reloadItems calls return at once.
        currentFolder = null;
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE && currentFolder != null;
    }

    /** Reads the current folder's items again, unless a reload is under way. */
    public void reloadItems() {
        // The flag stops a call made while this reload runs, from anything setAdapter sets off,
        // from starting a second reload.
        if (refreshing || currentFolder == null) {
            return;
        }
        refreshing = true;
        // Must come before the adapter is made: FolderAdapter's constructor reads the items by
        // this key.
        BookshelfDataManager.getInstance().putItem(currentFolder.getKey(), currentFolder);
        titleView.setText(currentFolder.getName());
        // A fresh adapter each time; setAdapter unregisters the old one's observer.
        adapter = new FolderAdapter(context, processor, currentFolder.getKey());
        contentView.setAdapter(adapter);
        refreshing = false;
    }

    /** Moves the item at position out of the folder, onto the shelf. */
    void moveOut(int position) {
        BookshelfItem item = adapter.getItemAt(position);
        if (item == null) {
            return;
        }
        File target = new File(StorageUtils.getRootPath(), item.getFile().getName());
        // An existing shelf file of that name stops the move, so nothing is overwritten; a failed
        // rename also leaves folder and adapter unchanged.
        if (target.exists() || !item.getFile().renameTo(target)) {
            return;
        }
        // The lists change only after the rename worked.
        adapter.removeItem(position);
        for (int i = 0; i < currentFolder.getChildren().size(); i++) {
            // Children are matched by key, not by identity.
            if (((BookshelfItem) currentFolder.getChildren().get(i)).getKey().equals(item.getKey())) {
                currentFolder.getChildren().remove(i);
            }
        }
        // Rebuilt from its new path so its key refers to the shelf root.
        BookshelfItem moved = BookshelfItem.fromFile(target, StorageUtils.getRootPath());
        if (listener != null) {
            // folderPosition is -1 if open was never called.
            listener.onFolderItemChosen(folderPosition, moved);
        }
    }

    /**
     * The item moved out now stands at position on the shelf; the folder closes once it is gone,
     * else shows what it still holds.
     *
     * @param dragTarget where the shelf was being dragged to when the item came, -1 if nowhere
     */
    public void moveItem(int position, int dragTarget, String key) {
        // A folder no longer on disk closes the browser instead of reloading.
        if (currentFolder == null || !currentFolder.getFile().exists()) {
            close();
            return;
        }
        reloadItems();
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }
}
