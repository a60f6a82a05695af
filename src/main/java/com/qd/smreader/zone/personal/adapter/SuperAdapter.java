package com.qd.smreader.zone.personal.adapter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Base of the personal pages' list adapters; a row's holder names the image it shows.
 */
public abstract class SuperAdapter extends BaseAdapter {
    /**
     * Fields are public and filled by the subclasses; position and absListView say which row of
     * which list the holder is for.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public String imageUrl;
        public int position;
        public AbsListView absListView;
    }
}
