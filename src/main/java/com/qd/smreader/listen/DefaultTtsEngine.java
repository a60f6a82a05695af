package com.qd.smreader.listen;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.qd.smreader.BaseActivity;

import java.util.Locale;

/**
 * The default engine: the platform TextToSpeech speaks the buffer one sentence an utterance and
 * its events come to EngineMessageHandler (1 progress, 3 init done, 4 text done, 5 error).
 */
public final class DefaultTtsEngine extends TtsEngine {
    private static final long INIT_TIMEOUT = 10000;

    private final TextToSpeech textToSpeech;
    private final EngineMessageHandler engineHandler = new EngineMessageHandler(this);
    /** Message 0 comes when init has not finished in time: an init error. */
    final Handler timeoutHandler = new Handler(Looper.getMainLooper(), msg -> {
        engineHandler.obtainMessage(5, -200, 0).sendToTarget();
        return true;
    });
    boolean initFailed;
    boolean speakPending;

    private int speakerType = 1;
    private float speechRate = -1;
    private TtsBuffer ttsBuffer;
    private int sentence;
    /** Utterances of an earlier speak call are ignored. */
    private int generation;

    public DefaultTtsEngine(BaseActivity activity) {
        super(activity);
        // On success the init status arrives as message 3; otherwise it is the same error the
        // timeout sends.
        textToSpeech = new TextToSpeech(activity, status -> engineHandler.obtainMessage(
                status == TextToSpeech.SUCCESS ? 3 : 5, -200, 0).sendToTarget());
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Utterance events are posted to the engine handler so that state changes run on
                // its thread.
                engineHandler.post(() -> onUtteranceStart(utteranceId));
            }

            @Override
            public void onDone(String utteranceId) {
                engineHandler.post(() -> onUtteranceDone(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                engineHandler.obtainMessage(5, -1, 0).sendToTarget();
            }
        });
        // Init gets ten seconds before message 0 reports it as failed.
        timeoutHandler.sendEmptyMessageDelayed(0, INIT_TIMEOUT);
    }

    static void onInitSuccess(DefaultTtsEngine engine) {
        engine.ready = true;
        engine.textToSpeech.setLanguage(Locale.CHINESE);
    }

    /** Rate from the speed setting (or the player's own), pitch from the speaker: 1 female, 2 male. */
    static void applyParams(DefaultTtsEngine engine) {
        engine.textToSpeech.setSpeechRate(engine.speechRate > 0 ? engine.speechRate : TtsSettings.getSpeechRate());
        engine.textToSpeech.setPitch(engine.speakerType == 2 ? 0.8f : 1.2f);
    }

    void startPending() {
        speakPending = false;
        speakFrom(0);
    }

    /**
     * Ids are "generation:sentence", and an id from an older generation gives -1. E.g. after a
     * pause moves generation from 3 to 4, "3:5" is ignored.
     */
    private int utteranceIndex(String utteranceId) {
        String[] parts = utteranceId.split(":");
        return Integer.parseInt(parts[0]) == generation ? Integer.parseInt(parts[1]) : -1;
    }

    private void onUtteranceStart(String utteranceId) {
        int index = utteranceIndex(utteranceId);
        if (index >= 0 && mode == 1) {
            sentence = index;
            ttsBuffer.setCurrentIndex(index);
            engineHandler.obtainMessage(1, index, 0).sendToTarget();
        }
    }

    private void onUtteranceDone(String utteranceId) {
        int index = utteranceIndex(utteranceId);
        // Only the last sentence finishing reports the text as done (message 4); an empty buffer
        // never does.
        if (index >= 0 && mode == 1 && index == ttsBuffer.size() - 1) {
            engineHandler.sendEmptyMessage(4);
        }
    }

    private void speakFrom(int first) {
        // Bumped first so that utterances still queued from the last call are ignored.
        generation++;
        mode = 1;
        sentence = first;
        applyParams(this);
        for (int i = first; i < ttsBuffer.size(); i++) {
            // QUEUE_ADD queues every remaining sentence in order, one utterance each.
            textToSpeech.speak(ttsBuffer.getSentence(i), TextToSpeech.QUEUE_ADD, null, generation + ":" + i);
        }
    }

    @Override
    public void speakBuffer() {
        ttsBuffer = new TtsBuffer(speechBuffer.text);
        mode = 1;
        if (!ready) {
            speakPending = true;
            showWaiting();
            return;
        }
        speakFrom(0);
    }

    /** The sentences being spoken, with the current one marked. */
    public TtsBuffer getTtsBuffer() {
        return ttsBuffer;
    }

    public void setSpeechRate(float rate) {
        speechRate = rate;
    }

    @Override
    public void setSpeakerType(int type) {
        speakerType = type;
    }

    @Override
    public void release() {
        timeoutHandler.removeMessages(0);
        textToSpeech.shutdown();
        mode = 0;
    }

    @Override
    public void pause() {
        generation++;
        speakPending = false;
        // Drops a pending done message so that a paused text is not reported as finished.
        engineHandler.removeMessages(4);
        textToSpeech.stop();
        mode = 2;
    }

    /** Goes on from the sentence that was being spoken; before init is done, once it is. */
    @Override
    public void resume() {
        if (ttsBuffer == null) {
            return;
        }
        if (!ready) {
            speakPending = true;
            mode = 1;
            return;
        }
        // Stopping comes first, since QUEUE_ADD would queue the sentences behind whatever is still
        // playing.
        textToSpeech.stop();
        speakFrom(sentence);
    }

    @Override
    public void stopSpeaking() {
        generation++;
        speakPending = false;
        textToSpeech.stop();
        mode = 0;
    }

    @Override
    public void reset() {
        sentence = 0;
        if (ttsBuffer != null) {
            ttsBuffer.setCurrentIndex(-1);
        }
    }
}
