package com.qd.smreader.common.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.util.PreferenceUtils;

/**
 * Shows each guide hint once (kept in the "wizard" preferences): a banner over the screen, at an
 * anchor view or at the bottom; a tap dismisses it.
 */
public final class WizardHelper {
    public enum Wizard {
        /**
         * Enum names are the preference keys; renaming one shows its hint again.
         */
        detail_add_book(R.string.wizard_detail_add_book), back_right(R.string.wizard_back_right);

        final int textId;

        Wizard(int textId) {
            this.textId = textId;
        }
    }

    /** Hears the hints shown and dismissed. */
    public interface WizardListener {
        default void onWizardShown(Wizard wizard) {
        }

        default void onWizardDismissed(Wizard wizard) {
        }
    }

    /**
     * Static, so one listener serves all screens. Setting a new one replaces the old.
     */
    private static WizardListener listener;

    private WizardHelper() {
    }

    public static void setWizardListener(WizardListener wizardListener) {
        listener = wizardListener;
    }

    public static void showWizard(Activity activity, Wizard wizard) {
        showWizardAt(activity, null, wizard);
    }

    /** Shows the hint below the anchor (at the bottom without one), once per install. */
    public static void showWizardAt(Activity activity, View anchor, final Wizard wizard) {
        // Nothing happens when the hint was already shown or there is no activity.
        if (activity == null || (Boolean) PreferenceUtils.get("wizard", wizard.name(), false, Boolean.TYPE)) {
            return;
        }
        // Marked as shown before display, so even a hint never tapped away is not shown again.
        PreferenceUtils.put("wizard", wizard.name(), true, Boolean.TYPE);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView hint = new TextView(activity);
        hint.setText(wizard.textId);
        hint.setBackgroundColor(0xCC000000);
        hint.setTextColor(Color.WHITE);
        hint.setPadding(24, 24, 24, 24);
        // Full width. It sits at the bottom without an anchor, and at the top offset by a margin
        // with one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, anchor == null ? Gravity.BOTTOM : Gravity.TOP);
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Window coordinates match the decor's. An anchor at y 200 and 48 px high gives
            // topMargin 248.
            params.topMargin = location[1] + anchor.getHeight();
        }
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the hint is the only way shown here to remove it.
                decor.removeView(hint);
                if (listener != null) {
                    listener.onWizardDismissed(wizard);
                }
            }
        });
        decor.addView(hint, params);
        if (listener != null) {
            listener.onWizardShown(wizard);
        }
    }
}
