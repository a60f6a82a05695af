package com.qd.smreader.bookshelf.newbookshelf;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.EditModeCallback;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.util.PreferenceUtils;

final class EditModeChangeListener implements BookshelfGridView.OnEditModeChangeListener {
    final NewBookshelf bookshelf;

    EditModeChangeListener(NewBookshelf newbookshelf) {
        super();
        bookshelf = newbookshelf;
    }

    /**
     * Switches toolbars for edit mode and locks tab switching while editing.
     */
    @Override
    public final void onEditModeChanged(boolean flag) {
        boolean flag1 = false;
        if (flag) {
            // The edit hint toast is shown only the first time edit mode is entered, tracked in
            // USERDATA.
            boolean flag2 = ((Boolean) PreferenceUtils.get("USERDATA", "bookshelfEditToastShown", Boolean.valueOf(false), Boolean.TYPE)).booleanValue();
            if (!flag2) {
                ToastUtils.show(R.string.bookshelf_edit_toast);
                PreferenceUtils.put("USERDATA", "bookshelfEditToastShown", Boolean.valueOf(true), Boolean.TYPE);
            }
        }
        EditModeCallback callback = bookshelf.processor.getEditModeCallback();
        if (flag) {
            if (callback != null)
                callback.onEditStart();
        } else if (callback != null)
            callback.onEditEnd();
        // Visibility values are View constants: 0 visible, 4 invisible, 8 gone. The normal bar
        // stays in layout while hidden.
        int i;
        if (flag)
            i = 4;
        else
            i = 0;
        bookshelf.normalBar.setVisibility(i);
        if (flag)
            i = 0;
        else
            i = 8;
        bookshelf.editBar.setVisibility(i);
        if (flag)
            i = 0;
        else
            i = 8;
        bookshelf.bottomBar.setVisibility(i);
        if (flag)
            i = 8;
        else
            i = 0;
        ShuCheng.setBottomBarVisibility(bookshelf, i);
        // Tabs are switchable only when edit mode is off.
        if (!flag)
            flag1 = true;
        ShuCheng.setTabSwitchable(flag1);
    }
}
