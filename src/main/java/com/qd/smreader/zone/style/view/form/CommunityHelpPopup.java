package com.qd.smreader.zone.style.view.form;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.lrlisten.R;

/**
 * The community's help text in a popup over the form; a tap closes it.
 */
final class CommunityHelpPopup {
    final StyleCommunityFormView owner;
    PopupWindow popup;

    CommunityHelpPopup(StyleCommunityFormView owner) {
        this.owner = owner;
    }

    void prepare() {
        // The popup is built once, and later calls reuse it. show needs prepare to have run first,
        // or popup is null.
        if (popup != null) {
            return;
        }
        TextView help = new TextView(owner.getContext());
        help.setText(R.string.community_help);
        help.setBackgroundColor(0xFFFFFFFF);
        help.setTextColor(0xFF333333);
        // Focusable, so the popup takes key input and the back key closes it.
        popup = new PopupWindow(help, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    void show() {
        // Centered over the window that holds the owner view.
        popup.showAtLocation(owner, Gravity.CENTER, 0, 0);
    }
}
