package com.qd.netprotocol;

import java.util.ArrayList;

/**
 * A template-2 list: entries with a cover, up to six text lines and a link.
 */
public class NdTempl2Data {
    public int resultState;
    /**
     * Null when the reply has no entries.
     */
    public ArrayList<Entry> entryList;

    public static class Entry {
        public String imageUrl;
        /**
         * Text lines ctt_1 to ctt_6, in order. A missing line is null.
         */
        public String ctt_1;
        public String ctt_2;
        public String ctt_3;
        public String ctt_4;
        public String ctt_5;
        public String ctt_6;
        public String actionUrl;
    }
}
