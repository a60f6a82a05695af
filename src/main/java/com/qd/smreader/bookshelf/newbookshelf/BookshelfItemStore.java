package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.qd.smreader.ApplicationInit;

import java.util.List;

/**
 * Keeps each shelf item's order, state and group (the folder it was put in), by item key.
 */
public final class BookshelfItemStore {
    public static final class Holder {
        public static final BookshelfItemStore INSTANCE = new BookshelfItemStore();
    }

    /**
     * Looked up on every call, so ApplicationInit.appContext must be set before the first call.
     */
    private SharedPreferences preferences() {
        return ApplicationInit.appContext.getSharedPreferences("bookshelf_store", Context.MODE_PRIVATE);
    }

    /** The item's order, 0 when it has none yet. */
    public Float getOrder(String key) {
        return Float.valueOf(preferences().getFloat("order:" + key, 0F));
    }

    public boolean hasOrder(String key) {
        return preferences().contains("order:" + key);
    }

    /**
     * The group is written with the order, so the last setOrder or setState decides the stored
     * group.
     */
    public void setOrder(String key, float order, String group) {
        preferences().edit().putFloat("order:" + key, order).putString("group:" + key, group).apply();
    }

    public int getState(String key) {
        return preferences().getInt("state:" + key, 0);
    }

    public void setState(String key, int state, String group) {
        preferences().edit().putInt("state:" + key, state).putString("group:" + key, group).apply();
    }

    public void remove(String key) {
        preferences().edit().remove("order:" + key).remove("state:" + key).remove("group:" + key).apply();
    }

    /**
     * Stores the cells' display order as the items' order.
     *
     * @param withHidden whether hidden cells (a dragged one) keep their place
     * @param commitNow  write at once instead of in the background
     */
    public void update(List<BookshelfItemView> cells, boolean withHidden, boolean commitNow) {
        SharedPreferences.Editor editor = preferences().edit();
        // Counts only the cells stored, so skipped cells leave no gaps. Cells A, hidden B and C
        // without withHidden give A 0 and C 1, and B keeps its old order.
        int order = 0;
        for (BookshelfItemView cell : cells) {
            if (cell.getItemData() == null || (!withHidden && cell.getVisibility() != View.VISIBLE)) {
                continue;
            }
            editor.putFloat("order:" + cell.getItemData().getKey(), order++);
        }
        // commit writes before returning; apply writes in the background.
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
