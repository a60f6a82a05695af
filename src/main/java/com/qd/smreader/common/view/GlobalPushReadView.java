package com.qd.smreader.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reader's push banner: hidden while the menu is up, shown again unless the user closed it.
 */
public class GlobalPushReadView extends android.widget.TextView {
    private boolean closed;

    public GlobalPushReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any tap on the banner closes it for good; closed is never reset.
        setOnClickListener(view -> close());
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        setVisibility(View.GONE);
    }

    /**
     * Ignores closed, so callers check isClosed() first.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }
}
