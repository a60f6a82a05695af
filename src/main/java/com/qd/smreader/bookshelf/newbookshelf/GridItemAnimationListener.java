/*
 * Tracks an item animation on the shelf grid, with animating true from start to end. When the
 * animation ends and no drag is under way, it is cleared, the item store is updated from the cell
 * layout and the grid adapter is refreshed. During a drag only the item at its display index is
 * laid out again.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.view.animation.Animation;

final class GridItemAnimationListener implements Animation.AnimationListener {
    final BookshelfGridView gridView;
    final BookshelfItemView itemView;

    GridItemAnimationListener(BookshelfGridView gridView, BookshelfItemView itemView) {
        super();
        this.gridView = gridView;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!gridView.dragging) {
            itemView.clearAnimation();
            BookshelfItemStore.Holder.INSTANCE.update(gridView.cellLayout, false, false);
            gridView.getGridAdapter().notifyDataSetChanged();
        } else {
            gridView.relayoutItem(itemView.getDisplayIndex());
        }
        gridView.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        gridView.animating = true;
    }
}
