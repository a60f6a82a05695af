/*
 * Finishes the SearchActivity held by the CancelSearchClickListener that posted this runnable.
 */
package com.qd.smreader.zone;

final class FinishActivityRunnable implements Runnable {

    final CancelSearchClickListener owner;

    FinishActivityRunnable(CancelSearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
