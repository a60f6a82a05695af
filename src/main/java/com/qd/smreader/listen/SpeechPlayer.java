package com.qd.smreader.listen;

import com.qd.smreader.BaseActivity;

/**
 * The listen panel's player: speaks a page through its own DefaultTtsEngine (made on the first
 * page) and tells its SpeechListener the sentence being spoken and the end of the page.
 */
public final class SpeechPlayer implements SpeechEventListener {
    private final BaseActivity activity;
    private final TtsEngine.TtsEngineCallback engineCallback;
    private DefaultTtsEngine engine;
    private final SpeechText speechText = new SpeechText();
    private SpeechListener speechListener;
    private int speakerType = 1;
    /**
     * -1 leaves the engine to use the speed setting.
     */
    private float speed = -1;

    public SpeechPlayer(BaseActivity activity, TtsEngine.TtsEngineCallback engineCallback) {
        this.activity = activity;
        this.engineCallback = engineCallback;
    }

    public void setSpeechListener(SpeechListener listener) {
        speechListener = listener;
    }

    public void setSpeakerType(int type) {
        speakerType = type;
        if (engine != null) {
            engine.setSpeakerType(type);
        }
    }

    public void speak(String text) {
        if (engine == null) {
            // Made on the first page, taking the speaker and speed that were set before it
            // existed.
            engine = new DefaultTtsEngine(activity);
            engine.setListener(engineCallback);
            engine.setSpeechBuffer(speechText);
            engine.setEngineCallback(this);
            engine.setSpeakerType(speakerType);
            engine.setSpeechRate(speed);
        }
        // Stops the old page and clears its marked sentence before the shared buffer is refilled.
        engine.stopSpeaking();
        engine.reset();
        speechText.reset();
        speechText.text.append(text);
        engine.speakBuffer();
    }

    /** 0 when stopped (or never started), 1 speaking, 2 paused. */
    public int getState() {
        // Engine mode 3 is reported as stopped, the same as having no engine at all.
        return engine == null || engine.getMode() == 3 ? 0 : engine.getMode();
    }

    public TtsBuffer getTtsBuffer() {
        return engine == null ? null : engine.getTtsBuffer();
    }

    public void pause() {
        if (engine != null) {
            engine.pause();
        }
    }

    public void resume() {
        if (engine != null) {
            engine.resume();
        }
    }

    public void stop() {
        if (engine != null) {
            engine.stopSpeaking();
        }
    }

    public void setSpeed(float rate) {
        // Kept for an engine made later.
        speed = rate;
        if (engine != null) {
            engine.setSpeechRate(rate);
        }
    }

    /** Speaks again from the current sentence, with the speed now set. */
    public void restart() {
        if (getState() != 0) {
            // The pause and resume speak again from the current sentence with the speaker and
            // speed now set. A stopped player stays stopped.
            engine.pause();
            engine.resume();
        }
    }

    public void release() {
        if (engine != null) {
            engine.release();
        }
    }

    @Override
    public void onSpeechResult(int code, String message) {
        if (speechListener != null) {
            speechListener.onCompleted(code, message);
        }
    }

    @Override
    public void onSpeechProgress(int progress) {
        if (speechListener != null) {
            speechListener.onProgress(progress);
        }
    }
}
