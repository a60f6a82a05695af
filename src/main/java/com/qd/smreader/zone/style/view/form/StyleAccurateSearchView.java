package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * The accurate-search entry: a tap opens its search link.
 */
public class StyleAccurateSearchView extends FormView {
    Bundle extraData;

    public StyleAccurateSearchView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        extraData = bundle;
        // Cleared so that a rebind does not stack entries.
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            // Every item must be a StyleForm32; any other type throws here.
            FormEntity.StyleForm32 form = (FormEntity.StyleForm32) item;
            TextView entry = new TextView(getContext());
            entry.setText(form.title);
            entry.setOnClickListener(new AccurateSearchClickListener(this, form));
            addView(entry);
        }
    }
}
