package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A special topic: its text link and its books, each opening its link.
 */
public class StyleNewSpecialView extends FormView {
    Bundle extras;

    public StyleNewSpecialView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        extras = bundle;
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm29 form = (FormEntity.StyleForm29) item;
            TextView title = new TextView(getContext());
            // The title line takes no taps.
            title.setText(form.title);
            addView(title);
            TextView text = new TextView(getContext());
            text.setText(form.text);
            // The text line follows the item's textHref.
            text.setOnClickListener(new NewSpecialTextClickListener(this, form, form.textHref));
            addView(text);
            // A null bookList adds no book lines.
            if (form.bookList != null) {
                for (FormEntity.StyleForm29.BookList book : form.bookList) {
                    TextView name = new TextView(getContext());
                    name.setText(book.name);
                    name.setOnClickListener(new NewSpecialBookClickListener(this, form, book));
                    addView(name);
                }
            }
        }
    }
}
