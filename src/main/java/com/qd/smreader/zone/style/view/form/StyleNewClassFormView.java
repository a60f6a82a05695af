package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * The new-class entries, one line each.
 */
public class StyleNewClassFormView extends FormView {
    Bundle extras;

    public StyleNewClassFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind.
        extras = bundle;
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            // Every item must be a StyleForm24, and each gives one clickable line.
            FormEntity.StyleForm24 form = (FormEntity.StyleForm24) item;
            TextView entry = new TextView(getContext());
            entry.setText(form.title);
            entry.setOnClickListener(new NewClassClickListener(this, form));
            addView(entry);
        }
    }
}
