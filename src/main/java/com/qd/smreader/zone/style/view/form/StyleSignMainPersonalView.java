package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.lrlisten.R;
import com.qd.netprotocol.FormEntity;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.zone.style.StyleHelper;
import com.qd.smreader.zone.style.view.FormView;

/**
 * The sign calendar: the signed count, a day icon each (a missed day can be made up), the sign
 * button and the "more gifts" button.
 */
public class StyleSignMainPersonalView extends FormView {
    TextView signCountView;

    public StyleSignMainPersonalView(Context context) {
        super(context);
    }

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        removeAllViews();
        // Only the first item is used; an empty list throws.
        FormEntity.StyleForm33 form = (FormEntity.StyleForm33) formEntity.dataItemList.get(0);
        signCountView = new TextView(getContext());
        // The count is parsed into styled text by StyleHelper.
        signCountView.setSpannedText(StyleHelper.parseSpanned(form.signCount));
        addView(signCountView);
        LinearLayout days = new LinearLayout(getContext());
        for (FormEntity.StyleForm33.Day day : form.days) {
            ImageView icon = new ImageView(getContext());
            // signed == 1 means signed; any other value shows the unsigned icon.
            icon.setImageResource(day.signed == 1 ? R.drawable.unsign_already_icon : R.drawable.unsign_icon);
            // Only days that are not signed take a tap, which makes up that day through its href.
            if (day.signed != 1) {
                icon.setOnClickListener(new MakeupSignClickListener(this, day.href, icon));
            }
            days.addView(icon);
        }
        addView(days);
        TextView sign = new TextView(getContext());
        sign.setText(R.string.sign_calendar_sign);
        // The sign and "more gifts" buttons are always added, after the day row.
        sign.setOnClickListener(new SignCalendarClickListener(this, form));
        addView(sign);
        TextView more = new TextView(getContext());
        more.setText(R.string.sign_more_gift);
        more.setOnClickListener(new SignMoreGiftClickListener(this, form));
        addView(more);
    }
}
