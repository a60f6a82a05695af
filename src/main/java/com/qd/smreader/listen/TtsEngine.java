/*
 * Base class for speech engines. It keeps the SpeechText buffer, two separate callbacks and an int
 * mode, while subclasses implement speaking, pausing, resetting and release. setListener takes the
 * lifecycle callback that notifyStateChanged and notifyFinished call; setEngineCallback takes the
 * SpeechEventListener for results and progress. mode starts at 3 and resetMode puts it back to 3;
 * only subclasses change it otherwise.
 */
package com.qd.smreader.listen;

import com.qd.smreader.BaseActivity;

/**
 * 语音朗读抽象父类
 */
public abstract class TtsEngine {
    protected boolean ready = false;

    protected SpeechEventListener engineCallback;

    protected SpeechText speechBuffer;
    private TtsEngineCallback listener;

    protected int mode = 3;

    private BaseActivity activity;

    public TtsEngine(BaseActivity activity) {
        this.activity = activity;
    }

    public final void setListener(TtsEngineCallback listener) {
        this.listener = listener;
    }

    public final void setSpeechBuffer(SpeechText speechBuffer) {
        this.speechBuffer = speechBuffer;
    }

    public final SpeechText getSpeechBuffer() {
        return this.speechBuffer;
    }

    public final void setEngineCallback(SpeechEventListener callback) {
        this.engineCallback = callback;
    }

    public abstract void speakBuffer();

    public abstract void setSpeakerType(int type);

    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract void stopSpeaking();

    public abstract void reset();

    /**
     * 获取当前朗读引擎状态
     */
    public final int getMode() {
        return this.mode;
    }

    public final void resetMode() {
        this.mode = 3;
    }

    public final BaseActivity getActivity() {
        return this.activity;
    }

    protected final void notifyStateChanged() {
        if (this.listener != null) {
            // 770 has 2 in its low byte and 3 in its high byte, the layout that
            // EngineCallbackBridge.onEvent reads.
            this.listener.onEvent(770);
        }
    }

    protected final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    /**
     * Both waiting helpers do nothing when the activity is null.
     */
    protected final void showWaiting() {
        if (this.activity != null) {
            this.activity.showWaiting(false, 0);
        }
    }

    protected final void hideWaiting() {
        if (this.activity != null) {
            this.activity.hideWaiting();
        }
    }

    public interface TtsEngineCallback {

        void onFinished();

        void onEvent(int eventType);
    }
}
