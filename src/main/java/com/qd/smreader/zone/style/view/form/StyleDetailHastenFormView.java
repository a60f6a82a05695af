package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.ndaction.ReaduserdoNdAction;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A book's "hasten the update" form: its lines and the hasten button, which runs the form's
 * action; the page reloads when the server takes it.
 */
public class StyleDetailHastenFormView extends FormView {
    final ReaduserdoNdAction.ReaduserdoCallback actionCallback = new HastenRefreshCallback(this);

    public StyleDetailHastenFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        refresh();
    }

    /**
     * Replaces the entity without touching the views; call refresh() to show it.
     */
    public void set(FormEntity entity) {
        formEntity = entity;
    }

    /** Rebuilds the form from its entity. */
    public void refresh() {
        // Safe to call again: the old children are dropped before rebuilding.
        removeAllViews();
        for (FormEntity.StyleForm item : formEntity.dataItemList) {
            TextView line = new TextView(getContext());
            line.setText(((FormEntity.StyleForm45) item).title);
            addView(line);
        }
        TextView hasten = new TextView(getContext());
        hasten.setId(R.id.hasten_button);
        hasten.setText(R.string.hasten_button);
        // The listener keeps the entity current at refresh time, so after set() only another
        // refresh makes taps use the new entity.
        hasten.setOnClickListener(new HastenClickListener(this, formEntity));
        addView(hasten);
    }
}
