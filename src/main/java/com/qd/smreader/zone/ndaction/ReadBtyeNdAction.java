package com.qd.smreader.zone.ndaction;

/**
 * "readbyte": hands the action's entity to the form that asked for it instead of opening a page.
 */
public final class ReadBtyeNdAction {
    /**
     * Private: the class only holds the Callback interface.
     */
    private ReadBtyeNdAction() {
    }

    public interface Callback {
        /** True when the form took the entity. */
        boolean onActionResult(int requestId, NdAction.Entity entity);
    }
}
