package com.qd.smreader.bookshelf.newbookshelf;

import android.animation.Animator;
import android.graphics.Bitmap;

/**
 * When a folder's covers have moved up a slot, puts the new cover in the first slot.
 */
final class CoverAnimListener implements Animator.AnimatorListener {
    final BookshelfItemView itemView;
    final Bitmap bitmap;

    CoverAnimListener(BookshelfItemView view, Bitmap bitmap) {
        itemView = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls this after a cancel, so the new cover is placed even when the slide
        // is cut short.
        BookshelfItemView.addFirstCoverCell(itemView, bitmap, 0);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
