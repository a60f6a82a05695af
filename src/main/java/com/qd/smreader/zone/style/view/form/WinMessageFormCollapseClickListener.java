package com.qd.smreader.zone.style.view.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qd.smreader.common.view.SmartTextView;

/**
 * 消息表单展开点击监听器
 */
final class WinMessageFormCollapseClickListener implements View.OnClickListener {
    final StyleWinMessageFormView formView;
    final SmartTextView textView;
    final RelativeLayout.LayoutParams params;
    final ImageView toggleView;

    WinMessageFormCollapseClickListener(StyleWinMessageFormView styleWinMessageFormView,
            SmartTextView smartTextView,
            RelativeLayout.LayoutParams layoutParams, ImageView imageView) {
        this.formView = styleWinMessageFormView;
        this.textView = smartTextView;
        this.params = layoutParams;
        this.toggleView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Notifies the form view before the text expands.
        StyleWinMessageFormView.saveExpanded(this.formView);
        if (this.textView != null) {
            // Wrapping the content lifts the 55dp cap; the max line count is lifted as well so
            // the full text shows.
            this.params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.textView.setSpannedStr(null);
            // The toggle no longer takes up space once the text is expanded.
            this.toggleView.setVisibility(View.GONE);
            this.textView.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
