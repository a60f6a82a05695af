package com.qd.smreader.listen;

/**
 * The listen panel as TtsController drives it.
 */
public interface ListenViewCallback {
    /**
     * ListenManager hides the panel only when gui is true.
     */
    void hideListenPanel(boolean gui);

    void updateState();

    void finishListen();

    void onMusicActive();

    void showListenPanel();

    void onSpeakStarted();
}
