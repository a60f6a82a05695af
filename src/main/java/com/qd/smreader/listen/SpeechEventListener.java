package com.qd.smreader.listen;

/**
 * What an engine reports while it speaks: the result (0 = the text is done) and progress.
 */
public interface SpeechEventListener {
    void onSpeechResult(int code, String message);

    /**
     * SpeechPlayer passes both calls on unchanged to its SpeechListener.
     */
    void onSpeechProgress(int progress);
}
