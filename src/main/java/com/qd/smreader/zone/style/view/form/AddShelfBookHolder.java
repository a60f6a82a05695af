package com.qd.smreader.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.ndaction.AddShelfBookNdAction;

/** A row's add-to-shelf button: puts the row's book on the shelf; ShelfBookActionCallback disables it. */
final class AddShelfBookHolder implements View.OnClickListener {
    final View parent;
    final View addButton;
    final TextView addText;
    final FormEntity.StyleForm11 form;

    AddShelfBookHolder(View parent, TextView addText, FormEntity.StyleForm11 form) {
        this.parent = parent;
        // The button and the text are the same view, so disabling the button disables the text
        // too.
        this.addButton = addText;
        this.addText = addText;
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // Every tap calls addBook again. The callback gets this holder so it can reach the button.
        AddShelfBookNdAction.addBook(form.title, form.bookId, new ShelfBookActionCallback(this));
    }
}
