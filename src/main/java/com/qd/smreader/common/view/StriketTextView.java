package com.qd.smreader.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/** Shows a text followed by a struck-through one (e.g. a price and the old price). */
public class StriketTextView extends TextView {
    private CharSequence text;
    private CharSequence struck;

    public StriketTextView(Context context) {
        super(context);
    }

    /**
     * A call with two arguments picks this over TextView's varargs setSpannedText. The struck part
     * takes the current text colour.
     */
    public void setSpannedText(CharSequence text, CharSequence struck) {
        this.text = text;
        this.struck = struck;
        setStriketLineColorDraw(getCurrentTextColor());
    }

    /** Draws the strike line and the struck text in the colour. */
    public void setStriketLineColorDraw(int color) {
        // For example, "12" and "15" give "12 15", with both spans over 3 to 5. Null parts count
        // as empty.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text).append(' ');
        int start = builder.length();
        builder.append(struck == null ? "" : struck);
        builder.setSpan(new StrikethroughSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
