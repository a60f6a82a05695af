package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.netprotocol.NdDataConst;
import com.qd.smreader.common.view.StriketTextView;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.zone.style.view.FormView;
import com.qd.smreader.zone.style.view.StyleLayout;

/** Picture-and-text items: rich title, struck-through text, a tap follows the item, a link button runs its link. */
public class StyleWinMixFormView extends FormView {
    /**
     * The bundle from the latest bind. Clicks pass it on, so a rebind changes what later clicks
     * send.
     */
    Bundle extras;

    public StyleWinMixFormView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        extras = bundle;
        removeAllViews();
        // Each item must be a StyleForm42. The loop variable is final so each row's click handles
        // its own item.
        for (final FormEntity.StyleForm item : formEntity.dataItemList) {
            FormEntity.StyleForm42 form = (FormEntity.StyleForm42) item;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            TextView title = new TextView(getContext());
            // The title and the struck text start hidden and are filled by their tasks after this
            // method returns.
            title.setVisibility(GONE);
            row.addView(title);
            new WinMixFormTextTask(this, form.title, title).execute();
            StriketTextView strike = new StriketTextView(getContext());
            strike.setVisibility(GONE);
            row.addView(strike);
            new WinMixFormStrikeTextTask(this, form.strike, strike).execute();
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is posted, so it is handled after the current touch dispatch
                    // returns, not inside it.
                    post(new WinMixFormRunnable(StyleWinMixFormView.this, view, item));
                }
            });
            // TextUtils.isEmpty treats null and "" as empty, but a blank href still gets a button.
            if (!TextUtils.isEmpty(form.linkHref)) {
                TextView link = new TextView(getContext());
                link.setText(form.linkText);
                link.setOnClickListener(new WinMixFormUrlClickListener(this, form.linkHref));
                row.addView(link);
            }
            addView(row);
        }
    }

    /**
     * Does nothing when no style listener is set.
     */
    void performStyleClick(View view, NdDataConst.FormStyle style, FormEntity.StyleForm form) {
        if (styleClickListener != null) {
            styleClickListener.onStyleClicked(style, form.getMotionUrl(), view, extras);
        }
    }

    /** A link's action went through: reload the page the form is on. */
    static void reloadPage(StyleWinMixFormView view) {
        // The layout is null when the form isn't inside a style layout. The reload is then
        // skipped.
        StyleLayout layout = view.getStyleLayout();
        if (layout != null) {
            layout.refresh(false, true);
        }
    }
}
