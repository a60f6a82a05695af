/*
 * After a book is added to the shelf, disables the holder's add button and greys its label, so
 * that button no longer accepts clicks.
 */
package com.qd.smreader.zone.style.view.form;

import com.app.lrlisten.R;
import com.qd.smreader.zone.ndaction.AddShelfBookNdAction;

/**
 * 添加书籍到书架回调
 */
final class ShelfBookActionCallback implements AddShelfBookNdAction.OnAddShelfListener {
    final AddShelfBookHolder holder;

    ShelfBookActionCallback(AddShelfBookHolder addShelfBookHolder) {
        this.holder = addShelfBookHolder;
    }

    @Override
    public final void onAdded() {
        this.holder.addButton.setEnabled(false);
        this.holder.addText.setTextColor(this.holder.parent.getResources().getColor(R.color.common_gray));
    }
}
