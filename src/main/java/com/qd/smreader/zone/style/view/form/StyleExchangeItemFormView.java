package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * The exchange items: name and price; a tap opens the item.
 */
public class StyleExchangeItemFormView extends FormView {
    Bundle extras;

    public StyleExchangeItemFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind.
        extras = bundle;
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm35 form = (FormEntity.StyleForm35) item;
            TextView row = new TextView(getContext());
            // Two spaces separate the parts, e.g. title "Card" and price 30 give "Card  30".
            row.setText(form.title + "  " + form.price);
            row.setOnClickListener(new ExchangeItemClickListener(this, form, row));
            addView(row);
        }
    }
}
