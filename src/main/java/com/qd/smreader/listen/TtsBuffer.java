package com.qd.smreader.listen;

import java.util.ArrayList;
import java.util.List;

/**
 * A text cut into sentences (ending at 。！？!?; or a line break) within paragraphs (lines); the
 * engine speaks one sentence an utterance and marks the one being spoken.
 */
public final class TtsBuffer {
    private final String text;
    /**
     * Each entry is {start, end, paragraph}, and end excludes any line break.
     */
    private final List<int[]> sentences = new ArrayList<>();
    private final List<Integer> paragraphStarts = new ArrayList<>();
    private int currentIndex = -1;

    public TtsBuffer(CharSequence source) {
        text = source.toString();
        int start = 0;
        int paragraph = 0;
        paragraphStarts.add(0);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean lineEnd = c == '\n';
            // The last character closes a sentence even without a delimiter. E.g. A!B, a line
            // break, then C gives [0,2,0], [2,3,0], [4,5,1], with paragraphs starting at 0 and 4.
            if (lineEnd || "。！？!?；;".indexOf(c) >= 0 || i == text.length() - 1) {
                int end = lineEnd ? i : i + 1;
                // Blank pieces are dropped, so sentence indices count only the non-blank ones.
                if (text.substring(start, end).trim().length() > 0) {
                    sentences.add(new int[] { start, end, paragraph });
                }
                start = i + 1;
                if (lineEnd) {
                    paragraph++;
                    paragraphStarts.add(start);
                }
            }
        }
    }

    public int size() {
        return sentences.size();
    }

    public String getSentence(int index) {
        int[] s = sentences.get(index);
        return text.substring(s[0], s[1]);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getParagraphIndex(int sentence) {
        return sentence < 0 || sentence >= sentences.size() ? -1 : sentences.get(sentence)[2];
    }

    /** Where the paragraph starts in the text. */
    public int getParagraphPosition(int paragraph) {
        return paragraphStarts.get(paragraph);
    }

    /** Where the sentence starts within its paragraph. */
    public int getSentenceOffset(int sentence) {
        int[] s = sentences.get(sentence);
        // E.g. sentence [4,5,1], with paragraph 1 starting at 4, gives 0.
        return s[0] - paragraphStarts.get(s[2]);
    }
}
