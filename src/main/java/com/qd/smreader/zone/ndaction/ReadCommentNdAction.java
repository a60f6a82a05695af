package com.qd.smreader.zone.ndaction;

/**
 * "readcomment": hands the comment link's entity to the form that shows the comments.
 */
public final class ReadCommentNdAction {
    /**
     * Private: the class only holds the Callback interface.
     */
    private ReadCommentNdAction() {
    }

    public interface Callback {
        /** True when the form took the entity. */
        boolean onActionResult(int requestId, NdAction.Entity entity);
    }
}
