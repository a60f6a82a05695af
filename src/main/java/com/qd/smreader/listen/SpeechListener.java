package com.qd.smreader.listen;

/**
 * What a SpeechPlayer reports: completion (0 = done) and the sentence being spoken.
 */
public interface SpeechListener {
    /**
     * Nothing is called while a SpeechPlayer has no listener set.
     */
    void onCompleted(int code, String message);

    void onProgress(int progress);
}
