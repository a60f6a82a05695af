package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/** A page widget: its first item is the main button, its second the other button, the rest are links. */
public class StyleWidgetPageFormView extends FormView {
    Bundle extras;

    public StyleWidgetPageFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Keeps the bundle from the latest bind; follow passes it on.
        extras = bundle;
        removeAllViews();
        for (int i = 0; i < formEntity.dataItemList.size(); i++) {
            FormEntity.StyleForm45 form = (FormEntity.StyleForm45) formEntity.dataItemList.get(i);
            TextView view = new TextView(getContext());
            view.setText(form.title);
            // Index 0 gets the main listener and 1 the other; later items get one carrying their
            // own href.
            view.setOnClickListener(i == 0 ? new PageFormClickListener(this) : i == 1 ? new PageFormOtherClickListener(this)
                    : new PageFormUrlClickListener(this, form.href));
            addView(view);
        }
    }

    /** Follows the item's link as a form link. */
    void follow(int index) {
        // Reads the item at index, so the list needs at least index + 1 items. Passes this whole
        // view, not the tapped line.
        if (styleClickListener != null) {
            styleClickListener.onStyleClicked(getFormStyle(), ((FormEntity.StyleForm45) formEntity.dataItemList.get(index)).href, this, extras);
        }
    }

    /**
     * Follows item 0, the main button's link.
     */
    static void followMain(StyleWidgetPageFormView view) {
        view.follow(0);
    }

    /**
     * Follows item 1, the other button's link; needs at least two items.
     */
    static void followOther(StyleWidgetPageFormView view) {
        view.follow(1);
    }
}
