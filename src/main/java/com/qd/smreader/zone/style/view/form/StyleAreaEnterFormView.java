package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * An area entry: its title and the subtitle ("more") link.
 */
public class StyleAreaEnterFormView extends FormView {
    Bundle extraData;

    public StyleAreaEnterFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        extraData = bundle;
        // Cleared so that a rebind does not stack entries.
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            // Every item must be a StyleForm26. Only the subtitle link takes taps; the title does
            // not.
            FormEntity.StyleForm26 form = (FormEntity.StyleForm26) item;
            TextView title = new TextView(getContext());
            title.setText(form.title);
            addView(title);
            TextView more = new TextView(getContext());
            more.setText(form.subTitle);
            more.setOnClickListener(new AreaEnterClickListener(this, form));
            addView(more);
        }
    }
}
