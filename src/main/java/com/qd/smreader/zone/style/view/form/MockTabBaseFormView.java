package com.qd.smreader.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.qd.netprotocol.FormEntity;
import com.qd.smreader.zone.style.view.FormView;

/**
 * A tab of a widget mock of one mock type: each bound item adds a tab view in a row; a tap on it
 * follows the item's link.
 */
public abstract class MockTabBaseFormView extends FormView {
    /**
     * Null when the bound data is not a StyleForm; such tabs get no click.
     */
    private FormEntity.StyleForm item;

    public MockTabBaseFormView(Context context) {
        this(context, null);
    }

    public MockTabBaseFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public abstract Enum<?> getMockType();

    @Override
    public <E> void bindForm(E data, Bundle bundle) {
        super.bindForm(data, bundle);
        // Only StyleForm data gives a clickable item.
        item = data instanceof FormEntity.StyleForm ? (FormEntity.StyleForm) data : null;
    }

    /** Adds the item's tab view (nothing for null). */
    protected void addTabView(View view, FrameLayout.LayoutParams params) {
        if (view == null) {
            return;
        }
        // Each tab view gets its own frame, so the given FrameLayout params apply; the frames line
        // up in the horizontal row.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(view, params);
        addView(frame);
        if (item != null) {
            // The click goes on the inner view, not on its frame.
            setFormClick(view, item);
        }
    }
}
