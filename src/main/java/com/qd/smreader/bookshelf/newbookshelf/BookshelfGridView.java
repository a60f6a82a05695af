package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.processor.BookshelfItem;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;
import com.qd.smreader.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's grid: three items a row, a "+" slot at the end. A tap opens an item; a long press
 * enters edit mode and drags the item: dropped on a book it makes a folder, elsewhere it takes
 * that place, outside the grid it is dragged out.
 */
public class BookshelfGridView extends ViewGroup {
    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean editMode);
    }

    /** A folder inside this grid was tapped (the folder browser opens it in place). */
    public interface OnFolderItemClickListener {
        void onFolderItemClick(int position);
    }

    public interface OnLayoutChangedListener {
        void onGridLayoutChanged();
    }

    /** How many row shadows to draw, and where each one's drawable goes. */
    public interface ShadowListener {
        int getShadowCount();

        void setShadowDrawable(BitmapDrawable drawable, int row);
    }

    /** An item was dragged out of the grid. */
    public interface OnDragOutListener {
        void onDragOut(int position);
    }

    /**
     * Slot s is in row s / 3, column s % 3.
     */
    static final int COLUMNS = 3;

    boolean dragging;
    boolean animating;
    /**
     * Item cells only, in adapter order; the add slot is a child but never in this list. During a
     * drag a cell's display index may differ from its list index.
     */
    final List<BookshelfItemView> cellLayout = new ArrayList<BookshelfItemView>();
    Rect dragRect;
    final Rect targetRect = new Rect();
    Drawable dragDrawable;

    private BookshelfBaseAdapter adapter;
    private boolean showAddSlot;
    /**
     * Remembered so endDrag can give the parent back the interception it had before the drag.
     */
    private boolean needRootIntercept = true;
    private OnEditModeChangeListener editModeListener;
    private OnFolderItemClickListener folderItemClickListener;
    private OnDragOutListener dragOutListener;
    private ShadowListener shadowListener;
    private final OnLayoutChangedListener layoutListener = new GridLayoutListener(this);
    private final SparseArray<BitmapDrawable> shadows = new SparseArray<BitmapDrawable>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutListener.onGridLayoutChanged();
        }
    };

    private final int touchSlop;
    private BookshelfItemView pressedView;
    private BookshelfItemView dragView;
    private BookshelfItemView hoverView;
    private int dragIndex = -1;
    private int targetIndex = -1;
    private float downX, downY, lastX, lastY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public BookshelfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(BookshelfBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null.
        adapter.registerDataSetObserver(observer);
        refreshLayout();
    }

    public BaseAdapter getGridAdapter() {
        return adapter;
    }

    public void setShowAddSlot(boolean show) {
        showAddSlot = show;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        editModeListener = listener;
    }

    public void setOnFolderItemClickListener(OnFolderItemClickListener listener) {
        folderItemClickListener = listener;
    }

    public void setOnDragOutListener(OnDragOutListener listener) {
        dragOutListener = listener;
    }

    public void setShadowListener(ShadowListener listener) {
        shadowListener = listener;
    }

    public void setShadowDrawable(BitmapDrawable drawable, int row) {
        shadows.put(row, drawable);
        invalidate();
    }

    /** Whether the enclosing scroll view may take the touches again. */
    public void setNeedRootIntercept(boolean need) {
        needRootIntercept = need;
        if (getParent() != null) {
            // The parent's flag is the inverse: needing root interception means not disallowing
            // it.
            getParent().requestDisallowInterceptTouchEvent(!need);
        }
    }

    public void setEditMode(boolean editMode) {
        BookshelfEditManager manager = BookshelfEditManager.Holder.INSTANCE;
        // Unchanged mode returns early, so the listener only sees real changes.
        if (manager.isEditMode() == editMode) {
            return;
        }
        manager.setEditMode(editMode);
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editMode);
        }
        refreshLayout();
    }

    /** The shelf position a drag is over, -1 when none. */
    public int getDragTarget() {
        return dragging ? targetIndex : -1;
    }

    /** Builds the cells from the adapter again. */
    public void refreshLayout() {
        // No rebuild mid-drag: it would drop the hidden dragged cell and the shifted display
        // indexes.
        if (adapter == null || dragging) {
            return;
        }
        removeAllViews();
        cellLayout.clear();
        BookshelfProcessor editor = adapter.getEditor();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter must return a BookshelfItemView holding an item; anything else throws
            // here.
            BookshelfItemView view = (BookshelfItemView) adapter.getView(i, null, this);
            BookshelfItem item = view.getItemData();
            if (item.isBook()) {
                List<Bitmap> covers = editor.getCoverBitmaps(item);
                view.setCoverBitmaps(true, covers.toArray(new Bitmap[covers.size()]));
                view.setUpdateCount(editor.getUpdateCount(item));
            } else if (!item.isFolder() && !item.isClassifier()) {
                view.setCoverImageView(R.drawable.bookshelf_ad);
            }
            view.setBookCount();
            view.setSelectionStatus();
            view.setDisplayIndex(i);
            addView(view);
            cellLayout.add(view);
        }
        // The add slot shows only outside edit mode and takes the display index after the last
        // item, so it lays out in the next free slot.
        if (showAddSlot && !BookshelfEditManager.Holder.INSTANCE.isEditMode()) {
            BookshelfItemView addSlot = new BookshelfItemView(getContext(), null);
            addSlot.setCoverImageView(R.drawable.bookshelf_add);
            addSlot.setItemName(getContext().getString(R.string.bookshelf_add_slot));
            addSlot.setItemListener(adapter.itemListener);
            addSlot.setDisplayIndex(cellLayout.size());
            addView(addSlot);
        }
        if (shadowListener != null) {
            for (int row = 0; row < shadowListener.getShadowCount(); row++) {
                // Each shadow is a 1×8 pixel translucent bitmap, stretched to the grid width in
                // dispatchDraw.
                Bitmap shadow = Bitmap.createBitmap(1, 8, Bitmap.Config.ARGB_8888);
                shadow.eraseColor(0x22000000);
                shadowListener.setShadowDrawable(new BitmapDrawable(getResources(), shadow), row);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 720 gives 240 per column.
        int cellWidth = width / COLUMNS;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children may be at most a column wide with any height; the tallest child sets every
            // row's height.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rounded up: 6 items plus the add slot make 7 children, (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // The height from heightMeasureSpec is ignored; the grid is as tall as its rows.
        setMeasuredDimension(width, rows * rowHeight);
    }

    /**
     * Zero until the children have been measured.
     */
    private int rowHeight() {
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        return rowHeight;
    }

    private void slotRect(int slot, View child, Rect out) {
        int cellWidth = getWidth() / COLUMNS;
        // Centred in its column: slot 4 in a 720-wide grid is column 1, left = 240 + (240 − w) /
        // 2.
        int left = (slot % COLUMNS) * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
        int top = (slot / COLUMNS) * rowHeight();
        out.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Laid out by display index, not child order, so a cell shifted by a drag stays in its
            // new slot.
            int slot = child instanceof BookshelfItemView ? ((BookshelfItemView) child).getDisplayIndex() : i;
            slotRect(slot, child, rect);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /** Puts the cell shown at index into its slot. */
    public void relayoutItem(int index) {
        for (BookshelfItemView cell : cellLayout) {
            // The dragged cell is left where the drag began.
            if (cell.getDisplayIndex() == index && cell != dragView) {
                Rect rect = new Rect();
                slotRect(index, cell, rect);
                // Drops the fill-after translation so the cell is not offset twice.
                cell.clearAnimation();
                cell.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    private int slotAt(float x, float y) {
        int rowHeight = rowHeight();
        // Points left of, above or right of the grid give -1; x equal to the width is excluded so
        // the column never reaches 3.
        if (rowHeight == 0 || x < 0 || y < 0 || x >= getWidth()) {
            return -1;
        }
        // E.g. width 720, row height 300, point (500, 350): row 1 × 3 + column (int)(1500 / 720) =
        // 2, slot 5.
        int slot = (int) (y / rowHeight) * COLUMNS + (int) (x * COLUMNS / getWidth());
        // Slots past the last item, the add slot's included, give -1.
        return slot < cellLayout.size() ? slot : -1;
    }

    private BookshelfItemView cellAt(float x, float y) {
        int slot = slotAt(x, y);
        for (BookshelfItemView cell : cellLayout) {
            if (cell.getDisplayIndex() == slot) {
                return cell;
            }
        }
        // slotAt never returns the add slot's slot, so it is found by its hit rect; when present
        // it is the last child.
        if (slot < 0 && getChildCount() > cellLayout.size()) {
            View addSlot = getChildAt(getChildCount() - 1);
            Rect rect = new Rect();
            addSlot.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return (BookshelfItemView) addSlot;
            }
        }
        return null;
    }

    /** Finds what the dragged item is over: a book to merge with, or the slot to move to. */
    public void refreshDragState() {
        // Uses the centre of the dragged image, not the finger.
        int slot = slotAt(dragRect.centerX(), dragRect.centerY());
        BookshelfItemView over = null;
        for (BookshelfItemView cell : cellLayout) {
            if (cell.getDisplayIndex() == slot && cell != dragView) {
                over = cell;
            }
        }
        // A cell is a merge target only if the dragged cell can merge with it.
        BookshelfItemView hover = over != null && dragView.canMergeWith(over) ? over : null;
        // The old target is cleared before the new one is marked, so at most one cell shows the
        // merge state.
        if (hover != hoverView) {
            if (hoverView != null) {
                hoverView.hoverMerge(dragView, false);
            }
            hoverView = hover;
            if (hoverView != null) {
                hoverView.hoverMerge(dragView, true);
            }
        }
        // Reorders only when no merge target is hovered, the slot is real and new, and the cell
        // there is not a classifier.
        if (hover == null && slot >= 0 && slot != targetIndex && !cellLayout.get(slot).getItemData().isClassifier()) {
            targetIndex = slot;
            slotRect(targetIndex, dragView, targetRect);
            updateCells();
        }
    }

    /** Moves the other cells so the dragged one's target slot is free. */
    public void updateCells() {
        for (int i = 0; i < cellLayout.size(); i++) {
            BookshelfItemView cell = cellLayout.get(i);
            if (cell == dragView) {
                continue;
            }
            int slot = i;
            // Cells between origin and target move one slot toward the origin. E.g. dragIndex 1,
            // targetIndex 4: cells 2, 3, 4 go to 1, 2, 3; the rest keep their list index.
            if (i > dragIndex && i <= targetIndex) {
                slot = i - 1;
            } else if (i < dragIndex && i >= targetIndex) {
                slot = i + 1;
            }
            // Only cells whose slot changes animate, 200 ms from the old slot to the new one.
            if (slot != cell.getDisplayIndex()) {
                Rect from = new Rect();
                Rect to = new Rect();
                slotRect(cell.getDisplayIndex(), cell, from);
                slotRect(slot, cell, to);
                cell.setDisplayIndex(slot);
                TranslateAnimation move = new TranslateAnimation(0, to.left - from.left, 0, to.top - from.top);
                move.setDuration(200);
                move.setFillAfter(true);
                move.setAnimationListener(new GridItemAnimationListener(this, cell));
                cell.startAnimation(move);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch goes to this grid, never straight to a cell; taps reach cells through tap().
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                pressedView = cellAt(x, y);
                if (pressedView != null && pressedView.isDraggable()) {
                    // The long press is armed only on draggable cells and cancelled by moving past
                    // the slop, lifting or cancelling.
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The image moves by the change since the last event.
                    dragRect.offset((int) (x - lastX), (int) (y - lastY));
                    dragDrawable.setBounds(dragRect);
                    refreshDragState();
                    invalidate();
                } else if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    removeCallbacks(longPress);
                    pressedView = null;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    endDrag(x, y);
                } else if (pressedView != null) {
                    tap(pressedView, x, y);
                }
                pressedView = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    // A cancel ends the drag at the down point, inside the grid, so it never
                    // counts as a drag out.
                    endDrag(downX, downY);
                }
                pressedView = null;
                return true;
        }
        return false;
    }

    private void tap(BookshelfItemView cell, float x, float y) {
        Rect box = new Rect();
        // The select view's hit rect is in its parent's coordinates; adding the cell's and
        // parent's offsets maps it into the grid's. The parent must sit directly in the cell.
        if (cell.selectView != null && cell.selectView.getVisibility() == View.VISIBLE) {
            cell.selectView.getHitRect(box);
            View parent = (View) cell.selectView.getParent();
            box.offset(cell.getLeft() + parent.getLeft(), cell.getTop() + parent.getTop());
            if (box.contains((int) x, (int) y)) {
                cell.selectView.performClick();
                return;
            }
        }
        // Inside a folder browser, a folder reports its display index instead of opening.
        if (folderItemClickListener != null && cell.isFolder()) {
            folderItemClickListener.onFolderItemClick(cell.getDisplayIndex());
        } else {
            cell.onItemClick();
        }
    }

    private void startDrag() {
        if (pressedView == null) {
            return;
        }
        // Used as an index into cellLayout below, so display and list index must agree at drag
        // start, as they do after refreshLayout.
        dragIndex = pressedView.getDisplayIndex();
        Rect pressedRect = new Rect(pressedView.getLeft(), pressedView.getTop(), pressedView.getRight(), pressedView.getBottom());
        // The position and snapshot are taken first: setEditMode may rebuild every cell and detach
        // pressedView.
        Bitmap snapshot = ImageUtils.getViewBitmap(pressedView);
        setEditMode(true);
        dragRect = pressedRect;
        // Taken from the rebuilt list rather than pressedView, which may just have been removed.
        dragView = cellLayout.get(dragIndex);
        pressedView = null;
        // Set after setEditMode so its rebuild still runs; refreshLayout is skipped from here
        // until endDrag.
        dragging = true;
        if (getParent() != null) {
            // Stops the scrolling parent from taking the drag's moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A 1×1 bitmap stands in when no snapshot could be made.
        dragDrawable = new BitmapDrawable(getResources(), snapshot != null ? snapshot : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        dragDrawable.setBounds(dragRect);
        targetRect.set(dragRect);
        targetIndex = dragIndex;
        // INVISIBLE keeps the cell's place and its selection.
        dragView.setVisibility(View.INVISIBLE);
        invalidate();
    }

    private void endDrag(float x, float y) {
        // State is copied and cleared first, so refreshLayout and reload in the branches below are
        // no longer blocked by the drag.
        BookshelfItemView dropped = dragView;
        BookshelfItemView mergeTarget = hoverView;
        int from = dragIndex;
        int to = targetIndex;
        dragging = false;
        dragRect = null;
        dragDrawable = null;
        dragView = null;
        hoverView = null;
        dragIndex = targetIndex = -1;
        setNeedRootIntercept(needRootIntercept);
        dropped.setVisibility(View.VISIBLE);
        // A release outside the grid is a drag out, by original position, when a listener is set;
        // otherwise it falls to merge or move.
        if ((x < 0 || y < 0 || x > getWidth() || y > getHeight()) && dragOutListener != null) {
            dragOutListener.onDragOut(from);
        } else if (mergeTarget != null) {
            mergeTarget.hoverMerge(dropped, false);
            BookshelfItem merged = BookshelfProcessor.mergeItems(mergeTarget.getItemData(), dropped.getItemData());
            mergeTarget.mergeWith(dropped, merged);
            removeView(dropped);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cells are rebuilt from the adapter 600 ms after the merge.
                    adapter.reload();
                }
            }, 600);
        } else if (to != from && to >= 0) {
            // The new list order is saved through the item store before reload reads it back.
            cellLayout.remove(dropped);
            cellLayout.add(to, dropped);
            BookshelfItemStore.Holder.INSTANCE.update(cellLayout, true, false);
            adapter.reload();
        } else {
            // Nothing changed: the rebuild undoes the animated shifts.
            refreshLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int rowHeight = rowHeight();
        for (int i = 0; i < shadows.size(); i++) {
            BitmapDrawable shadow = shadows.valueAt(i);
            // A shadow sits at the bottom of its row: row 1 with row height 300 gives bottom 600,
            // and an 8 pixel shadow spans 592 to 600.
            int bottom = (shadows.keyAt(i) + 1) * rowHeight;
            shadow.setBounds(0, bottom - shadow.getIntrinsicHeight(), getWidth(), bottom);
            shadow.draw(canvas);
        }
        // Shadows are drawn under the cells and the dragged image over them.
        super.dispatchDraw(canvas);
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }
}
