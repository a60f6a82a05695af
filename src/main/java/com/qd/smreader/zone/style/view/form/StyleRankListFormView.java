package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.zone.style.view.FormView;

/** Rank rows: the row opens the book, its text its own link, the add button puts the book on the shelf. */
public class StyleRankListFormView extends FormView {
    Bundle extras;

    public StyleRankListFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind.
        extras = bundle;
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm11 form = (FormEntity.StyleForm11) item;
            LinearLayout row = new LinearLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(form.title);
            row.addView(title);
            // Taps on the title or the row's free space reach the row's listener. Text and add
            // have listeners of their own, so their taps go to them instead of the row.
            row.setOnClickListener(new RankListClickListener(this, form.href, title));
            TextView text = new TextView(getContext());
            text.setText(form.text);
            text.setOnClickListener(new RankListTextClickListener(this, form.textHref, text));
            row.addView(text);
            TextView add = new TextView(getContext());
            add.setText(R.string.add_to_shelf);
            // The add button's holder gets the row and the button as well as the form.
            add.setOnClickListener(new AddShelfBookHolder(row, add, form));
            row.addView(add);
            addView(row);
        }
    }
}
