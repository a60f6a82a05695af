package com.qd.smreader.bookshelf.newbookshelf;

import android.animation.TypeEvaluator;

/**
 * Grows the group badge past its end value and back, a pop.
 */
final class BadgeEvaluator implements TypeEvaluator<Object> {
    final BookshelfItemView itemView;

    BadgeEvaluator(BookshelfItemView view) {
        itemView = view;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float start = ((Number) startValue).floatValue();
        float end = ((Number) endValue).floatValue();
        // pop is 1 at both ends and 1.3 at fraction 0.5, so the value ends exactly at end. E.g.
        // start 0, end 10, fraction 0.5 gives 10 × 0.5 × 1.3 = 6.5.
        float pop = 1F + 0.3F * (float) Math.sin(Math.PI * fraction);
        return Float.valueOf(start + (end - start) * fraction * pop);
    }
}
