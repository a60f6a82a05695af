/*
 * Binds a list of Entry records to list rows, each showing a cover image and up to six text
 * fields, with empty fields and panels hidden. setEntryList supplies the data, and getCount
 * reports zero until it is called. getView reuses a row through a Templ2ViewHolder kept in the
 * view's tag, so the views are looked up only once per inflated row. Every visibility is set in
 * both directions because a reused row still carries the state of the entry it showed before.
 */
package com.qd.smreader.zone.personal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.lrlisten.R;
import com.qd.netprotocol.NdTempl2Data.Entry;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.util.CoverImageLoader;

import java.util.ArrayList;

public class Templ2Adapter extends SuperAdapter
{
    /**
     * Caches a row's child views and the entry bound to it, so a reused row skips findViewById.
     */
    public static class Templ2ViewHolder extends ViewHolder
    {
        public TextView       ctt_1;
        public TextView       ctt_2;
        public TextView       ctt_3;
        public TextView       ctt_4;
        public TextView       ctt_5;
        public TextView       ctt_6;
        public View           more;
        public Entry entry;
    }

    private Activity          activity;
    private ArrayList<Entry> entryList;
    // 封面宽和高
    private int               coverWidth;
    private int               coverHeight;

    public Templ2Adapter(Activity activity)
	{
		this.activity = activity;
        // Reads the pixel size of the bundled default cover once. getView gives every row's image
        // this size, so the loaded cover fills the same box as the placeholder.
        Bitmap bitmap = ((BitmapDrawable) activity.getResources()
                .getDrawable(R.drawable.bookcover_0)).getBitmap();
        coverWidth = bitmap.getWidth();
        coverHeight = bitmap.getHeight();
	}

    public void setEntryList(ArrayList<Entry> entryList)
    {
        // The list is kept by reference, so later changes to it show up in getCount and getView.
        this.entryList = entryList;
    }

    @Override
    public int getCount()
    {
        return entryList != null ? entryList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return entryList != null ? entryList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order rather than entry identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Templ2ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(activity, R.layout.meta_templ_2_item, null);
            convertView.setBackgroundResource(R.drawable.list_selector);
            holder = new Templ2ViewHolder();
            // The holder is stored as the tag so the else branch below can reuse it for this view.
            convertView.setTag(holder);

            // 封面并调整大小
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.height = coverHeight;
            layoutParams.width = coverWidth;
            holder.imageView.setLayoutParams(layoutParams);

            holder.ctt_1 = (TextView) convertView.findViewById(R.id.ctt_1);
            holder.ctt_2 = (TextView) convertView.findViewById(R.id.ctt_2);
            holder.ctt_3 = (TextView) convertView.findViewById(R.id.ctt_3);
            holder.ctt_4 = (TextView) convertView.findViewById(R.id.ctt_4);
            holder.ctt_5 = (TextView) convertView.findViewById(R.id.ctt_5);
            holder.ctt_6 = (TextView) convertView.findViewById(R.id.ctt_6);
            holder.more = convertView.findViewById(R.id.more);
        }
        else
        {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof Templ2ViewHolder)
            {
                holder = (Templ2ViewHolder) tag;
            }
        }

        // Position and list are recorded on the holder before the image load that receives it.
        holder.position = position;
        holder.absListView = (AbsListView) parent;
        Entry entry = entryList.get(position);
        if (entry != null)
        {
            holder.entry = entry;
            holder.imageUrl = holder.entry.imageUrl;
            // Passes the holder with the imageUrl set just above, and bookcover_0 as the default
            // cover resource.
            CoverImageLoader.loadImage(holder, R.drawable.bookcover_0);
            holder.ctt_1.setText(entry.ctt_1);
            holder.ctt_2.setText(entry.ctt_2);
            holder.ctt_3.setText(entry.ctt_3);
            holder.ctt_4.setText(entry.ctt_4);
            holder.ctt_5.setText(entry.ctt_5);
            holder.ctt_6.setText(entry.ctt_6);
            // 根据内容来显示/隐藏内容区域
            holder.ctt_1.setVisibility(TextUtils.isEmpty(entry.ctt_1) ? View.INVISIBLE
                    : View.VISIBLE);
            // When empty, ctt_1, ctt_3 and ctt_4 become INVISIBLE and keep their space, while
            // ctt_2, ctt_5 and ctt_6 become GONE and give it up.
            holder.ctt_2.setVisibility(TextUtils.isEmpty(entry.ctt_2) ? View.GONE : View.VISIBLE);
            holder.ctt_3.setVisibility(TextUtils.isEmpty(entry.ctt_3) ? View.INVISIBLE
                    : View.VISIBLE);
            holder.ctt_4.setVisibility(TextUtils.isEmpty(entry.ctt_4) ? View.INVISIBLE
                    : View.VISIBLE);
            holder.ctt_5.setVisibility(TextUtils.isEmpty(entry.ctt_5) ? View.GONE : View.VISIBLE);
            holder.ctt_6.setVisibility(TextUtils.isEmpty(entry.ctt_6) ? View.GONE : View.VISIBLE);

            // 更多按钮是否显示
            holder.more.setVisibility(TextUtils.isEmpty(entry.actionUrl) ? View.INVISIBLE
                    : View.VISIBLE);
            // ctt_4和ctt_5都为空时隐藏该区域
            if (TextUtils.isEmpty(entry.ctt_4) && TextUtils.isEmpty(entry.ctt_5))
            {
                convertView.findViewById(R.id.panel45).setVisibility(View.INVISIBLE);
            }
            else
            {
                // This reset is needed because a reused row may have had the panel hidden for an
                // earlier entry.
                convertView.findViewById(R.id.panel45).setVisibility(View.VISIBLE);
            }

            // ctt_4、ctt_5和ctt_6都为空时移除该区域
            if (TextUtils.isEmpty(entry.ctt_4) && TextUtils.isEmpty(entry.ctt_5)
                    && TextUtils.isEmpty(entry.ctt_6))
            {
                // Example: with ctt_4 and ctt_5 empty and ctt_6 set, panel45 is INVISIBLE but
                // panel456 stays VISIBLE. Only when all three are empty does panel456 collapse.
                convertView.findViewById(R.id.panel456).setVisibility(View.GONE);
            }
            else
            {
                convertView.findViewById(R.id.panel456).setVisibility(View.VISIBLE);
            }

        }
        // For a null entry the row is returned without being rebound.
        return convertView;
    }
}
