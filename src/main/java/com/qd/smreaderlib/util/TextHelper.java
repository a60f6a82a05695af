package com.qd.smreaderlib.util;

/** Text checks. */
public final class TextHelper {
    private TextHelper() {
    }

    /** True for null or text of blanks only. */
    public static boolean isEmpty(String text) {
        // trim drops every char up to U+0020, so "\t \n" counts as empty.
        return text == null || text.trim().isEmpty();
    }
}
