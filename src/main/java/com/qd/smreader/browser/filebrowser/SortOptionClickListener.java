/*
 * Keeps exactly one of three sort options selected: each click clears all three, then selects the
 * one matching the clicked view's id.
 */
package com.qd.smreader.browser.filebrowser;

import android.view.View;

import com.app.lrlisten.R;

// 排序选项点击
final class SortOptionClickListener implements View.OnClickListener {
    final View readTimeOption;
    final View libTimeOption;
    final View nameOption;

    SortOptionClickListener(View readTimeOption, View libTimeOption, View nameOption) {
        this.readTimeOption = readTimeOption;
        this.libTimeOption = libTimeOption;
        this.nameOption = nameOption;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        this.readTimeOption.setSelected(false);
        this.libTimeOption.setSelected(false);
        this.nameOption.setSelected(false);
        // Each option has two ids that select it, the radio and its panel; any other id selects
        // the name option, so a click on panel_sort_lib_time leaves only libTimeOption selected.
        switch (id) {
            case R.id.rdo_read_time:
            case R.id.panel_sort_read_time:
                this.readTimeOption.setSelected(true);
                break;
            case R.id.rdo_lib_time:
            case R.id.panel_sort_lib_time:
                this.libTimeOption.setSelected(true);
                break;
            default:
                this.nameOption.setSelected(true);
                break;
        }
    }
}
