/*
 * A TTS engine callback whose event and finish methods do nothing, so engine notifications have no
 * effect.
 */
package com.qd.smreader.listen;

final class EmptyTtsEngineCallback implements TtsEngine.TtsEngineCallback {
    @Override
    public final void onEvent(int eventType) {
    }

    @Override
    public final void onFinished() {
    }

    final ListenManager owner;

    EmptyTtsEngineCallback(ListenManager manager) {
        this.owner = manager;
    }
}
