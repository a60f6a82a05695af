package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.SmartTextView;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.view.FormView;

/** A message; a long one shows collapsed with a toggle until tapped open, and stays open on the row. */
public class StyleWinMessageFormView extends FormView {
    public StyleWinMessageFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        // Only the first item is used. An empty list throws here.
        String message = ((FormEntity.StyleForm45) formEntity.dataItemList.get(0)).title;
        RelativeLayout container = new RelativeLayout(getContext());
        addView(container);
        SmartTextView text = new SmartTextView(getContext());
        text.setId(R.id.win_message_text);
        text.setSpannedStr(StyleHelper.parseSpanned(message));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(text, params);
        ImageView toggle = new ImageView(getContext());
        toggle.setOnClickListener(new WinMessageFormCollapseClickListener(this, text, params, toggle));
        // Open only when "item_expanded" holds exactly 1. Any other value, or no style view,
        // counts as collapsed.
        boolean expanded = getStyleView() != null && getStyleView().getState("item_expanded", 0) == 1;
        // Collapses only a message longer than 60 characters of raw markup, counted before
        // parsing: 61 collapses, 60 shows in full.
        text.setOnTextLayoutListener(new WinMessageFormExpandListener(this, !expanded && message.length() > 60, params, toggle, text, container));
    }

    /**
     * Only ever writes 1. Nothing here sets a row back to collapsed.
     */
    static void saveExpanded(StyleWinMessageFormView view) {
        if (view.getStyleView() != null) {
            view.getStyleView().saveState("item_expanded", 1);
        }
    }
}
