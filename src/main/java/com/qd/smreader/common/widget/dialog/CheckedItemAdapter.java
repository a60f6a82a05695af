/*
 * Array adapter for a multi-choice dialog list: as each row view is built, it marks that position
 * checked in the list view when the builder's checkedItems flag for it is set.
 */
package com.qd.smreader.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.lrlisten.R;

final class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    final AlertController.AlertParams builder;
    final AlertController.RecycleListView listView;

    CheckedItemAdapter(AlertController.AlertParams builder, Context context, CharSequence[] items, AlertController.RecycleListView listView) {
        super(context, R.layout.adg_select_dialog_multichoice, R.id.text1, items);
        this.builder = builder;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Null checkedItems means nothing is preselected. When present, it needs an entry for
        // every item position. Only true flags are applied, so a false entry never unchecks a row.
        if (builder.checkedItems != null && builder.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
