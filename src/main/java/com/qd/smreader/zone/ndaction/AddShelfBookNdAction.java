package com.qd.smreader.zone.ndaction;

/**
 * "addshelfbook": puts the linked book on the shelf and tells the listener.
 */
public final class AddShelfBookNdAction {
    private AddShelfBookNdAction() {
    }

    public interface OnAddShelfListener {
        void onAdded();
    }
}
