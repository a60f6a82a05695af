/*
 * Closes the badge animation of a classifier tap. When the animator ends, the badge is hidden and
 * the NewBookshelf that is the parent adapter's context refreshes the shelf. Cancel, repeat and
 * start take no action.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.animation.Animator;

final class ItemAnimationListener implements Animator.AnimatorListener {
    final ItemActionListener parent;
    final BookshelfItemView itemView;

    ItemAnimationListener(ItemActionListener parent, BookshelfItemView itemView) {
        super();
        this.parent = parent;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        itemView.hideBadge();
        ((NewBookshelf) parent.host.context).refreshBookshelf();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
