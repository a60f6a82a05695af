/*
 * Reacts to the message text finishing its layout. When the form is collapsible, it caps the
 * text's layout height at 55dp and places a show/hide toggle image at the bottom-right of the text
 * inside the container.
 */
package com.qd.smreader.zone.style.view.form;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.lrlisten.R;
import com.qd.smreader.common.view.SmartTextView;
import com.qd.smreader.util.CoverImageLoader;

/**
 * 消息表单展开监听器
 */
final class WinMessageFormExpandListener implements SmartTextView.OnTextLayoutListener {
    final StyleWinMessageFormView formView;
    /**
     * When false, a finished layout leaves the text and the container untouched.
     */
    final boolean collapsible;
    final RelativeLayout container;
    final RelativeLayout.LayoutParams params;
    final SmartTextView textView;
    final ImageView toggleView;

    WinMessageFormExpandListener(StyleWinMessageFormView styleWinMessageFormView, boolean collapsible,
            RelativeLayout.LayoutParams layoutParams, ImageView imageView, SmartTextView smartTextView,
            RelativeLayout relativeLayout) {
        this.formView = styleWinMessageFormView;
        this.collapsible = collapsible;
        this.params = layoutParams;
        this.toggleView = imageView;
        this.textView = smartTextView;
        this.container = relativeLayout;
    }

    @Override
    public final void onTextLayout(SmartTextView smartTextView) {
        if (smartTextView != null && this.collapsible) {
            // Writes into the existing params object, with 55dp converted to pixels for the device
            // density; the cap applies on the next layout pass, which adding the toggle below
            // requests.
            this.params.height = CoverImageLoader.dipToPx(55.0f);
            this.toggleView.setBackgroundResource(R.drawable.hideorshow);
            // The toggle wraps its content and is aligned to the parent's right edge and to the
            // bottom of the text view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.textView.getId());
            layoutParams.rightMargin = CoverImageLoader.dipToPx(2.0f);
            layoutParams.bottomMargin = CoverImageLoader.dipToPx(4.0f);
            // The toggle must not already have a parent, or addView throws IllegalStateException,
            // so this expects one collapsible layout callback per toggle.
            this.container.addView(this.toggleView, layoutParams);
            // Redraws the text so the new height and the toggle show.
            smartTextView.invalidate();
        }
    }
}
