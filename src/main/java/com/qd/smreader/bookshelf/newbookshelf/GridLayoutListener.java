/*
 * After the grid's layout changes, a drag in progress (dragRect set) is moved to the target rect's
 * top-left corner and its drawable gets the new bounds. The drag state and cells are then
 * refreshed. The layout itself is refreshed in either case.
 */
package com.qd.smreader.bookshelf.newbookshelf;

final class GridLayoutListener implements BookshelfGridView.OnLayoutChangedListener {
    final BookshelfGridView gridView;

    GridLayoutListener(BookshelfGridView gridView) {
        super();
        this.gridView = gridView;
    }

    @Override
    public final void onGridLayoutChanged() {
        if (gridView.dragRect != null) {
            gridView.dragRect.offsetTo(gridView.targetRect.left, gridView.targetRect.top);
            gridView.dragDrawable.setBounds(gridView.dragRect);
            gridView.refreshDragState();
            gridView.updateCells();
        }
        gridView.refreshLayout();
    }
}
