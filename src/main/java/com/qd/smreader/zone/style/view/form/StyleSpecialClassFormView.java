package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/** A special class: its title (follows the class link) and its right-side entries. */
public class StyleSpecialClassFormView extends FormView {
    Bundle extras;

    public StyleSpecialClassFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind.
        extras = bundle;
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm25 form = (FormEntity.StyleForm25) item;
            TextView title = new TextView(getContext());
            title.setText(form.title);
            // The title uses the common form click; the entries below get their own listener
            // carrying the child.
            setFormClick(title, form);
            addView(title);
            // rightChild must not be null; an empty list leaves just the title.
            for (FormEntity.StyleForm25.RightChild child : form.rightChild) {
                TextView entry = new TextView(getContext());
                entry.setText(child.title);
                entry.setOnClickListener(new SpecialClassRightClickListener(this, form, child));
                addView(entry);
            }
        }
    }
}
