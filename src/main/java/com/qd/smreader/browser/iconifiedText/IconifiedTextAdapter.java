/*
 * Feeds the file browser's list with rows built from IconifiedItem entries and highlights the row
 * at selectedPosition. A row view tagged as selected is never recycled for another row, so getView
 * builds a fresh view for it. Other recycled views get their text, icon and size replaced.
 */
package com.qd.smreader.browser.iconifiedText;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹浏览 适配器
 */
public final class IconifiedTextAdapter extends BaseAdapter {
    private List<IconifiedItem> items;
    private Context mContext;
    int textSize;
    int textColor;

    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    int selectedPosition;

    public IconifiedTextAdapter(Context context) {
        items = new ArrayList<IconifiedItem>();
        textSize = 17;
        textColor = Color.DKGRAY;
        selectedPosition = -1;
        mContext = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public final void addItem(IconifiedItem it) {
        items.add(it);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself. Unlike addItem it does not call notifyDataSetChanged, so the
     * list is redrawn only when something notifies the adapter.
     */
    public final void setItems(List<IconifiedItem> items) {
        this.items = items;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        IconifiedTextView_list btv;
        // A null view or one still tagged "selected" gets a new row; only an untagged recycled
        // view is reused.
        if (convertView == null || (convertView.getTag() != null && ((String) convertView.getTag()).equals("selected"))) {
            btv = new IconifiedTextView_list(mContext, items.get(position));
            btv.setTextSize(textSize);
        } else {
            btv = (IconifiedTextView_list) convertView;
            btv.setText(items.get(position).getText());
            btv.setIcon(items.get(position).getIcon());
            btv.setTextSize(textSize);
        }
        if (position == selectedPosition) {
            btv.setTag("selected");
            btv.setBackgroundResource(R.color.bookview_cover_border_color);
            btv.setColor(ApplicationInit.instance.getResources().getColor(R.color.common_black));
        } else {
            // Clearing the tag lets this view be reused for another row on a later call.
            btv.setTag(null); // 取消掉标签
            btv.setBackgroundResource(R.drawable.book_chapter_list_selector);
            btv.setColor(ApplicationInit.instance.getResources().getColor(R.color.common_black));
        }
        return btv;
    }
}
