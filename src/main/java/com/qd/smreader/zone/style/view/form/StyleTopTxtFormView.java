package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/** A line with a left and a right link. */
public class StyleTopTxtFormView extends FormView {
    Bundle extras;

    public StyleTopTxtFormView(Context context) {
        super(context);
        // Set once here, so left and right sit side by side on every bind.
        setOrientation(HORIZONTAL);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind.
        extras = bundle;
        removeAllViews();
        // Only the first item is used; an empty list throws.
        FormEntity.StyleForm3 form = (FormEntity.StyleForm3) formEntity.dataItemList.get(0);
        TextView left = new TextView(getContext());
        left.setText(form.left);
        left.setOnClickListener(new TopTxtLeftClickListener(this, form));
        addView(left);
        TextView right = new TextView(getContext());
        right.setText(form.right);
        right.setOnClickListener(new TopTxtRightClickListener(this, form));
        addView(right);
    }
}
