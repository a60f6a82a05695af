/*
 * Drives a linear scrolling form's auto-scroll one item per message. Each message computes the
 * next step from the form view's animate type, item sizes and item count. It then jumps the scroll
 * container to the step's start and starts the form view's scroller toward its target. The only
 * state kept here is stepIndex, which wraps after itemCount steps so the cycle repeats. Horizontal
 * types use per-item widths; vertical types use the single itemHeight.
 */
package com.qd.smreader.zone.style.view.form;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qd.netprotocol.NdDataConst;

final class ScrollAnimationHandler extends Handler {
    final StyleLinearScrollingFormView formView;
    /**
     * Next step to take: 0 before the first message, reset to 1 whenever a step restarts the
     * cycle.
     */
    private int stepIndex;

    ScrollAnimationHandler(StyleLinearScrollingFormView styleLinearScrollingFormView) {
        this.formView = styleLinearScrollingFormView;
    }

    /** Sum of the widths of the items before the given index. */
    private int sumWidthsBefore(int index) {
        int sum;
        int total = 0;
        // Returns 0 when the widths are missing or fewer than index. For example, widths [100, 80,
        // 120] with index 2 give 180.
        if (this.formView.itemWidths != null && this.formView.itemWidths.length >= index) {
            for (int k = 0; k < index; k++) {
                total = this.formView.itemWidths[k] + total;
            }
            sum = total;
        } else {
            sum = 0;
        }
        return sum;
    }

    @Override
    public final void handleMessage(Message message) {
        // Built before the what check, so every message advances stepIndex, even one that is then
        // ignored.
        ScrollStep scrollStep = new ScrollStep();
        if (message.what == 100 && this.formView.scroller != null && this.formView.scrollContainer != null) {
            // Horizontal steps jump to the negated start on x, then scroll by target as the x
            // distance. Vertical steps jump on y and scroll by target minus start.
            if (this.formView.animateType == NdDataConst.AnimateType.TO_LEFT || this.formView.animateType == NdDataConst.AnimateType.TO_RIGHT) {
                this.formView.scrollContainer.scrollTo(-scrollStep.start, 0);
                // The duration is scrollDuration times 1000, so 2 becomes 2000.
                this.formView.scroller.startScroll(scrollStep.start, 0, scrollStep.target, 0, this.formView.scrollDuration * 1000);
            } else {
                this.formView.scrollContainer.scrollTo(0, -scrollStep.start);
                this.formView.scroller.startScroll(0, scrollStep.start, 0, scrollStep.target - scrollStep.start, this.formView.scrollDuration * 1000);
            }
            // postInvalidate requests a redraw and may be called from off the UI thread.
            this.formView.postInvalidate();
        }
    }

    public final int getItemWidth(int index) {
        int width = 0;
        // For horizontal types the width comes from itemWidths when index is in range, otherwise
        // from the laid-out child at that index, otherwise 0.
        if (this.formView.animateType == NdDataConst.AnimateType.TO_LEFT || this.formView.animateType == NdDataConst.AnimateType.TO_RIGHT) {
            if (this.formView.itemWidths != null && index >= 0 && index < this.formView.itemWidths.length) {
                width = this.formView.itemWidths[index];
            } else if (this.formView.scrollContainer != null && index >= 0 && this.formView.scrollContainer.getChildCount() > index) {
                View childAt = this.formView.scrollContainer.getChildAt(index);
                if (childAt != null) {
                    width = childAt.getWidth();
                }
            }
            return width;
        }
        // Vertical types ignore index and return itemHeight, so TO_TOP and TO_BOTTOM steps use one
        // fixed size.
        return this.formView.itemHeight;
    }

    /** Start position and target of the next scroll step; advances the step index. */
    final class ScrollStep {
        public int start;
        public int target;

        public ScrollStep() {
            // Any other animate type leaves start and target at 0 and does not move stepIndex.
            if (ScrollAnimationHandler.this.formView.animateType == NdDataConst.AnimateType.TO_LEFT) {
                // TO_LEFT with widths [100, 80, 120] steps through (0, -100), (-100, -80) and
                // (-180, -120). Once stepIndex equals itemCount 3, it restarts at (0, -100).
                if (ScrollAnimationHandler.this.stepIndex == 0 || ScrollAnimationHandler.this.stepIndex == ScrollAnimationHandler.this.formView.itemCount) {
                    this.start = 0;
                    this.target = -ScrollAnimationHandler.this.getItemWidth(0);
                    ScrollAnimationHandler.this.stepIndex = 1;
                    return;
                }
                this.start = -ScrollAnimationHandler.this.sumWidthsBefore(ScrollAnimationHandler.this.stepIndex);
                this.target = -ScrollAnimationHandler.this.getItemWidth(ScrollAnimationHandler.this.stepIndex);
                ScrollAnimationHandler.this.stepIndex = ScrollAnimationHandler.this.stepIndex + 1;
            } else if (ScrollAnimationHandler.this.formView.animateType == NdDataConst.AnimateType.TO_TOP) {
                // TO_TOP with itemHeight 50 and three items steps through (0, -50), (-50, -100)
                // and (-100, -150), then restarts. The local named width holds the height.
                int itemWidth = ScrollAnimationHandler.this.getItemWidth(ScrollAnimationHandler.this.stepIndex);
                if (ScrollAnimationHandler.this.stepIndex == 0 || ScrollAnimationHandler.this.stepIndex == ScrollAnimationHandler.this.formView.itemCount) {
                    this.start = 0;
                    this.target = -itemWidth;
                    ScrollAnimationHandler.this.stepIndex = 1;
                    return;
                }
                this.start = -(ScrollAnimationHandler.this.stepIndex * itemWidth);
                this.target = -((ScrollAnimationHandler.this.stepIndex + 1) * itemWidth);
                ScrollAnimationHandler.this.stepIndex = ScrollAnimationHandler.this.stepIndex + 1;
            } else if (ScrollAnimationHandler.this.formView.animateType == NdDataConst.AnimateType.TO_RIGHT) {
                // TO_RIGHT walks back from the last item, and target is a positive width. Widths
                // [100, 80, 120] give (-300, 120), (-180, 80) and (-100, 100), then it restarts.
                if (ScrollAnimationHandler.this.stepIndex == 0 || ScrollAnimationHandler.this.stepIndex == ScrollAnimationHandler.this.formView.itemCount) {
                    this.start = -ScrollAnimationHandler.this.sumWidthsBefore(ScrollAnimationHandler.this.formView.itemCount);
                    this.target = ScrollAnimationHandler.this.getItemWidth(ScrollAnimationHandler.this.formView.itemCount - 1);
                    ScrollAnimationHandler.this.stepIndex = 1;
                    return;
                }
                this.start = -ScrollAnimationHandler.this.sumWidthsBefore(ScrollAnimationHandler.this.formView.itemCount - ScrollAnimationHandler.this.stepIndex);
                this.target = ScrollAnimationHandler.this.getItemWidth((ScrollAnimationHandler.this.formView.itemCount - ScrollAnimationHandler.this.stepIndex) - 1);
                ScrollAnimationHandler.this.stepIndex = ScrollAnimationHandler.this.stepIndex + 1;
            } else if (ScrollAnimationHandler.this.formView.animateType == NdDataConst.AnimateType.TO_BOTTOM) {
                int itemWidth2 = ScrollAnimationHandler.this.getItemWidth(ScrollAnimationHandler.this.stepIndex);
                // TO_BOTTOM runs TO_TOP from the far end: height 50 and three items give (-150,
                // -100), (-100, -50) and (-50, 0), then it restarts.
                if (ScrollAnimationHandler.this.stepIndex == 0 || ScrollAnimationHandler.this.stepIndex == ScrollAnimationHandler.this.formView.itemCount) {
                    this.start = -(ScrollAnimationHandler.this.formView.itemCount * itemWidth2);
                    this.target = -((ScrollAnimationHandler.this.formView.itemCount - 1) * itemWidth2);
                    ScrollAnimationHandler.this.stepIndex = 1;
                    return;
                }
                this.start = -((ScrollAnimationHandler.this.formView.itemCount - ScrollAnimationHandler.this.stepIndex) * itemWidth2);
                this.target = -(itemWidth2 * (ScrollAnimationHandler.this.formView.itemCount - (ScrollAnimationHandler.this.stepIndex + 1)));
                ScrollAnimationHandler.this.stepIndex = ScrollAnimationHandler.this.stepIndex + 1;
            }
        }
    }
}
