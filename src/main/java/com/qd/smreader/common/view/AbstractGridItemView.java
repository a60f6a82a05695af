package com.qd.smreader.common.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A cell of a drag-and-drop grid: it may be dragged, selected in edit mode, and merged with the
 * cell it is dropped on.
 */
public abstract class AbstractGridItemView extends RelativeLayout {
    /** Told when a dragged cell hovers over this one and when it is dropped on it. */
    public interface OnMergeItemsListener {
        void onMergeHover(AbstractGridItemView source, boolean entered);

        void onMerge(AbstractGridItemView source, Object mergedData);
    }

    protected Context context;
    private boolean draggable;
    /**
     * -1 until the grid assigns a position.
     */
    private int displayIndex = -1;
    private OnMergeItemsListener mergeListener;

    public AbstractGridItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Only cells that can be dragged can be selected in edit mode. */
    public boolean isSelectable() {
        // Subclasses may override to separate selection from dragging.
        return draggable;
    }

    public void setOnMergeItemsListener(OnMergeItemsListener listener) {
        mergeListener = listener;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int index) {
        displayIndex = index;
    }

    /** Whether this cell, dragged, may be merged with the target cell. */
    public boolean canMergeWith(View targetView) {
        // By default no cell accepts merging; subclasses override.
        return false;
    }

    /** The cell was tapped. */
    public void onItemClick() {
    }

    /** A dragged cell entered (true) or left (false) this cell. */
    public void hoverMerge(AbstractGridItemView source, boolean entered) {
        if (mergeListener != null) {
            // With no listener, hovers are ignored.
            mergeListener.onMergeHover(source, entered);
        }
    }

    /** The dragged cell was dropped on this one and the two were merged into mergedData. */
    public void mergeWith(AbstractGridItemView source, Object mergedData) {
        if (mergeListener != null) {
            // mergedData is built by the caller; the cell only passes it on.
            mergeListener.onMerge(source, mergedData);
        }
    }
}
