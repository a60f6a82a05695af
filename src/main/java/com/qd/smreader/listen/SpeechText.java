package com.qd.smreader.listen;

/**
 * The text handed to an engine; a page fills it.
 */
public final class SpeechText {
    /**
     * Shared with the engine; each page clears and refills it in place.
     */
    public final StringBuilder text = new StringBuilder();

    public void reset() {
        text.setLength(0);
    }
}
