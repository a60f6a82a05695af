/*
 * Switches the bookshelf screen between normal and edit mode whenever the grid reports a change.
 * Entering edit mode shows a hint toast the first time only, notifies the processor's edit
 * callback if one is set, and hides the normal bar while showing the edit and bottom bars. It also
 * hides the host's bottom bar and locks tab switching. Leaving edit mode reverses each of these
 * steps, except that the edit and bottom bars become GONE while the normal bar only turns VISIBLE
 * again.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.EditModeCallback;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.util.PreferenceUtils;

final class EditModeChangeListener implements BookshelfGridView.OnEditModeChangeListener {
    final NewBookshelf bookshelf;

    EditModeChangeListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onEditModeChanged(boolean editMode) {
        boolean switchable = false;
        if (editMode) {
            // The preference flag limits the hint to the first edit session. It is set right after
            // the toast, so later sessions skip it even after a restart.
            boolean toastShown = ((Boolean) PreferenceUtils.get("USERDATA", "bookshelfEditToastShown", Boolean.valueOf(false), Boolean.TYPE)).booleanValue();
            if (!toastShown) {
                ToastUtils.show(R.string.bookshelf_edit_toast);
                PreferenceUtils.put("USERDATA", "bookshelfEditToastShown", Boolean.valueOf(true), Boolean.TYPE);
            }
        }
        EditModeCallback callback = bookshelf.processor.getEditModeCallback();
        if (editMode) {
            if (callback != null)
                callback.onEditStart();
        } else if (callback != null)
            callback.onEditEnd();
        // The normal bar stays in layout while hidden.
        int visibility;
        if (editMode)
            visibility = View.INVISIBLE;
        else
            visibility = View.VISIBLE;
        bookshelf.normalBar.setVisibility(visibility);
        if (editMode)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        bookshelf.editBar.setVisibility(visibility);
        if (editMode)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        bookshelf.bottomBar.setVisibility(visibility);
        if (editMode)
            visibility = View.GONE;
        else
            visibility = View.VISIBLE;
        ShuCheng.setBottomBarVisibility(bookshelf, visibility);
        // Tabs can be switched only outside edit mode: switchable stays false while editing.
        if (!editMode)
            switchable = true;
        ShuCheng.setTabSwitchable(switchable);
    }
}
