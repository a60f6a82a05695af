/*
 * Keeps the listen screen's clock label in step with the sleep timer. While the timer runs, the
 * given text is shown with a green-tinted clock icon. Otherwise the selector icon and the
 * gray_808080|common_green skin colors return. UI changes are skipped without a clockTextView, but
 * onClockReset still calls onClockStopped.
 */
package com.qd.smreader.listen;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.app.lrlisten.R;
import com.qd.smreader.skin.attr.TextColorSkinAttr;
import com.qd.smreader.skin.drawable.SkinDrawableHelper;
import com.qd.smreader.skin.manager.SkinManager;

final class ClockTextListener implements ListenClockDialog.OnClockChangeListener {
    @Override
    public final void onClockTextChanged(String text, boolean running) {
        if (this.owner.clockTextView != null) {
            this.owner.clockTextView.setText(text);
            if (running) {
                // The icon comes from the label's own resources, so it is set with or without an
                // activity.
                Drawable drawable = this.owner.clockTextView.getResources().getDrawable(R.drawable.ic_listen_clock);
                drawable.setColorFilter(SkinManager.getInstance().getColor(R.color.common_green), PorterDuff.Mode.SRC_IN);
                this.owner.clockTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                if (this.owner.activity != null) {
                    // Text color needs the activity; without one only the icon turns green.
                    this.owner.clockTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_green));
                    return;
                }
                return;
            }
            // Not running: the selector icon is wrapped by SkinDrawableHelper with the same skin
            // string used for the text color. It replaces any green icon set while running.
            this.owner.clockTextView.setCompoundDrawablesWithIntrinsicBounds(null, SkinDrawableHelper.getSkinDrawable(this.owner.clockTextView.getResources().getDrawable(R.drawable.ic_clock_selector), "gray_808080|common_green"), null, null);
            if (this.owner.activity != null) {
                TextColorSkinAttr.apply(this.owner.clockTextView, "gray_808080|common_green");
            }
        }
    }

    @Override
    public final void onClockReset() {
        if (this.owner.clockTextView != null) {
            // With no activity there is no string lookup, so the label is left blank.
            this.owner.clockTextView.setText(this.owner.activity != null ? this.owner.activity.getString(R.string.listen_clock) : "");
            this.owner.clockTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_clock_selector, 0, 0);
            if (this.owner.activity != null) {
                TextColorSkinAttr.apply(this.owner.clockTextView, "gray_808080|common_green");
            }
        }
        // Outside the null check, so the owner is told the clock stopped even when there is no
        // label.
        this.owner.onClockStopped();
    }

    final ListenManager owner;

    ClockTextListener(ListenManager manager) {
        this.owner = manager;
    }
}
