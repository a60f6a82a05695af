/*
 * Drives listening mode by joining a text-to-speech engine, the page loader that supplies text and
 * the listen panel callbacks. startSpeaking requests music audio focus and calls speakPage, which
 * fills the engine's SpeechText buffer from the current page and starts the engine. Results come
 * back through speechListener, which speaks the next page or stops and calls reloadEngine. The
 * listener and handler classes of this package read and write the package-private fields directly,
 * such as engine, alertDialog and resumeAfterFocusLoss. After releaseResources the engine is null
 * and isReleased returns true.
 */
package com.qd.smreader.listen;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.state.activity.ActivityState;
import com.qd.smreader.common.data.AppGlobalDataManager;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.newreader.ui.view.TtsUIView;
import com.qd.smreader.newreader.widget.page.PageLoader;
import com.qd.smreaderlib.util.LogUtils;

public final class TtsController {
    BaseActivity activity;

    /**
     * 当前语音正在输出的页的阅读页面接口对象
     */
    PageLoader readPage;

    ListenViewCallback listenView;

    private TtsUIView ttsView;
    ListenHelper listenHelper;

    private RetryCounter retryCounter;

    private boolean started = false;

    TtsEngine engine;
    private TtsEngine defaultEngine = null;

    private boolean listening = false;
    /**
     * Offset handed to fillSpeechText on the next speakPage only; speakPage sets it back to 0
     * after use.
     */
    private float pendingSkip;
    private boolean resumePending;
    boolean engineChanged = false;

    /**
     * Built once by showExitDialog and shown again on later calls.
     */
    private BaseDialog exitDialog = null;
    private boolean muted = false;
    /**
     * The single alert kept at a time; startSpeaking and EngineCallbackBridge dismiss it before
     * replacing it.
     */
    BaseDialog alertDialog = null;

    /**
     * 在听书模式中，失去音频焦点前是否在播放。
     */
    boolean resumeAfterFocusLoss = false;

    private final class RetryCounter {
        private int retryLimit = 2;
        private int retryCount = 0;

        public RetryCounter() {
        }

        public final void resetRetries() {
            this.retryCount = 0;
            LogUtils.e("...... Reset XunFei retry count!");
        }
    }

    /**
     * Lifecycle listener given to the engine through setListener; startSpeaking also calls it
     * directly when there is no engine.
     */
    private TtsEngine.TtsEngineCallback engineCallback = new EngineCallbackBridge(this);

    private float speechRate = -1.0F;

    /**
     * Field initializers, handler among them, run before this body, and handler is a Handler built
     * without a Looper, so it binds to the current thread's Looper. The controller must therefore
     * be constructed on a thread that has one.
     */
    public TtsController(BaseActivity baseActivity, PageLoader readPage,
                          ListenViewCallback callback) {

        this.activity = baseActivity;
        this.readPage = readPage;
        this.listenView = callback;

        TtsSettings.init();
        if (defaultEngine == null) {
            // defaultEngine is null on entry, so each controller gets its own DefaultTtsEngine
            // wired to engineCallback.
            defaultEngine = new DefaultTtsEngine(this.activity);
            defaultEngine.setListener(this.engineCallback);
        }
        this.engine = defaultEngine;
        if (retryCounter != null) {
            retryCounter.resetRetries();
        }
        this.retryCounter = new RetryCounter();
    }

    /**
     * Must run before startSpeaking with an engine, which uses ttsView without a null check. The
     * listen helper is created only once.
     */
    public final void attachView(TtsUIView ttsView) {
        this.listening = true;
        this.engineChanged = false;
        this.ttsView = ttsView;
        if (this.listenHelper == null) {
            this.listenHelper = new ListenHelper(this.activity, null);
        }
        this.ttsView.showControls(true);
    }

    /**
     * Forwards play states 0, 1 and 2 to the panel, but only while TTS is enabled globally and a
     * view is attached; other values do nothing. In this class speech start and resume set 1,
     * pause sets 2 and every stop sets 0.
     */
    void setPlaybackMode(int type) {
        if (AppGlobalDataManager.getInstance().isTtsEnabled() && this.ttsView != null) {
            switch (type) {
                case 0:
                    this.ttsView.setPlayState(type);
                    return;
                case 1:
                    this.ttsView.setPlayState(type);
                    return;
                case 2:
                    this.ttsView.setPlayState(type);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * 再次启动阅读器语音输出服务
     */
    public final void resumeIfPending() {
        // Only the panel's play state is set back to 1 and the flag cleared; the engine itself is
        // not resumed here.
        if (this.resumePending) {
            setPlaybackMode(1);
            this.resumePending = false;
        }
    }

    public final void restartSpeaking() {
        reloadEngine(true);
    }

    /**
     * 重新加载听书控制器 并且根据gui_flag 处理界面
     */
    void reloadEngine(boolean gui_flag) {
        // Mode 0 only resets the UI; any other mode stops the engine first and then also resets
        // the listen helper.
        if (this.engine.getMode() == 0) {
            if (this.activity != null && this.activity.findViewById(R.id.LinearLayoutListener) != null) {
                this.activity.findViewById(R.id.LinearLayoutListener).getVisibility();
            }
            // gui_flag is only passed on to hideListenPanel; in both branches resetMode then puts
            // the engine mode back to 3.
            this.listenView.hideListenPanel(gui_flag);
            this.listenView.updateState();
            this.engine.resetMode();
        } else {
            if (this.engine.getMode() != 0) {
                // stopEngine(false) also resets the listen helper and sets play state 0.
                stopEngine(false);
                if (this.activity != null && this.activity.findViewById(R.id.LinearLayoutListener) != null) {
                    this.activity.findViewById(R.id.LinearLayoutListener).getVisibility();
                }
            }
            this.listenView.hideListenPanel(gui_flag);
            this.listenView.updateState();
            this.engine.resetMode();
            if (this.listenHelper != null) {
                this.listenHelper.reset();
            }
        }
    }

    /**
     * 获取当前引擎模式
     */
    public final int getEngineState() {
        // Returns 0 with no engine, so AudioFocusListener never pauses a released controller.
        if (this.engine != null) {
            return this.engine.getMode();
        }
        return 0;
    }

    /**
     * releaseResources has dropped the engine: this controller reads no more.
     */
    public final boolean isReleased() {
        return this.engine == null;
    }

    public final void pauseSpeaking() {
        if (this.engine != null) {
            this.engine.pause();
            setPlaybackMode(2);
        }
    }

    public final void resumeSpeaking() {
        if (this.engine != null) {
            setPlaybackMode(1);
            this.engine.resume();
        }
    }

    /**
     * Drops the listen helper and the engine, clearing the engine's callback and buffer first. A
     * second call finds defaultEngine null and changes nothing, and later startSpeaking calls take
     * the no-engine path.
     */
    public final void releaseResources() {
        if (this.listenHelper != null) {
            this.listenHelper.release();
            this.listenHelper = null;
        }
        if (this.defaultEngine != null) {
            this.defaultEngine.release();
            this.defaultEngine.setEngineCallback(null);
            this.defaultEngine.setSpeechBuffer(null);
            this.defaultEngine = null;
            this.engine = null;
        }
        if (this.retryCounter != null) {
            this.retryCounter = null;
        }
    }

    public final void stopSpeaking() {
        stopEngine(false);
    }

    /**
     * 结束朗读引擎
     */
    public final void stopEngine(boolean keepListenHelper) {
        // keepListenHelper true, as used by page turns and speaker changes, leaves the listen
        // helper untouched; every call ends with play state 0.
        this.activity.hideWaiting();

        if (this.engine != null) {
            if (!(this.activity == null || !(this.activity instanceof ReadActivity))) {
                ((ReadActivity) this.activity).onTtsStopped();
            }
            this.engine.stopSpeaking();
            this.listenView.updateState();
        }
        if (!keepListenHelper && this.listenHelper != null) {
            this.listenHelper.reset();
        }
        setPlaybackMode(0);
    }

    /**
     * 启动 听书阅读/ 朗读引擎
     */
    public final boolean startSpeaking(boolean startPage, boolean startEngine) {
        // Audio focus comes first: if it is not granted the call returns false and changes nothing
        // else, neither dialog nor UI.
        AudioManager audioManager = (AudioManager) ApplicationInit.instance.
            getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        }

        boolean engineStatus;
        TtsEngine ttsEngine = this.engine;
        engineStatus = ttsEngine != null;

        // With no engine the no-engine dialog replaces any alert still open.
        // engineCallback.onEvent(0) then runs, which EngineCallbackBridge ignores because the low
        // byte 0 is not 2.
        if (!engineStatus) {
            if (ActivityState.isAvailable(this.activity)) {
                if (this.alertDialog != null && this.alertDialog.isShowing()) {
                    this.alertDialog.dismiss();
                }
                BaseDialog.Builder builder = new BaseDialog.Builder(this.activity);
                builder.setTitle(R.string.hite_humoral);
                builder.setMessage(R.string.read_local_guid);
                builder.setPositiveButton(R.string.common_btn_confirm, new EngineSwitchDialogListener(this, ttsEngine));
                builder.setNegativeButton(R.string.cancel, new DialogCancelListener(this));

                this.alertDialog = builder.create();
                this.alertDialog.show();
            }
            if (this.engineCallback != null) {
                this.engineCallback.onEvent(0);
            }
        }

        if (engineStatus) {
            // Reads in the tone chosen on the listen panel.
            this.engine.setSpeakerType(ReadTonesHelper.getDefaultTonePosition());
            // startPage both prepares the listen helper here and turns on the music check in
            // speakPage.
            if (this.listenHelper != null && startPage) {
                ListenHelper.prepare();
            }
            this.ttsView.showControls(startEngine);
            if (speakPage(startPage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 释放音频焦点
     */
    public final void abandonAudioFocus() {
        ((AudioManager) ApplicationInit.instance.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this.
            audioFocusListener);
    }

    /**
     * 开启朗读引擎，朗读当前页
     *
     * @param checkMusicActive 是否先检查其它应用正在播放音乐
     * @return 是否开始朗读
     */
    public final boolean speakPage(boolean checkMusicActive) {
        // Expects engine to be set. Returns true only when the page gave non-empty text and the
        // engine was started.
        boolean result = false;
        if (checkMusicActive) {
            AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
            // Another app's music only matters when the engine mode is neither 1 nor 2. The
            // calling thread then sleeps 200 ms and checks again, so a sound that ends within that
            // time does not block speech.
            if (audioManager.isMusicActive()
                && this.engine.getMode() != 1
                && this.engine.getMode() != 2) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    LogUtils.e(e);
                }
                if (audioManager.isMusicActive()) {
                    // Music is still playing after the wait, so the listen view is told and
                    // nothing is spoken.
                    this.listenView.onMusicActive();
                    return false;
                }
            }
        }
        SpeechText buffer = this.engine.getSpeechBuffer();
        // The buffer is made once per engine and kept on it; creating it also shows the listen
        // panel.
        if (buffer == null) {
            buffer = new SpeechText();
            buffer.reset();
            this.engine.setSpeechBuffer(buffer);
            this.listenView.showListenPanel();
        }
        // Set on every call, so results of this speech reach speechListener.
        this.engine.setEngineCallback(this.speechListener);

        if (this.readPage != null) {
            // The buffer is cleared before each fill so text of the previous page does not stay in
            // it.
            buffer.text.setLength(0);
            result = this.readPage.fillSpeechText(buffer, this.pendingSkip);
            this.pendingSkip = 0.0f;
            // An empty text counts as failure even when fillSpeechText returned true.
            if (buffer.text.length() == 0) {
                result = false;
            }
        }

        if (result) {
            this.engine.speakBuffer();
            this.listenView.showListenPanel();
            setPlaybackMode(1);
            this.listenView.onSpeakStarted();
            return true;
        }
        return false;
    }

    /**
     * 退出朗读模式确认框
     */
    public final void showExitDialog() {
        // Nothing is shown once the activity is no longer available; the dialog is built on the
        // first call and reused after that.
        if (ActivityState.isAvailable(this.activity)) {
            if (this.exitDialog == null) {
                BaseDialog.Builder builder = new BaseDialog.Builder(
                    this.activity);
                builder.setTitle(R.color.transparent);
                builder.setTitle(R.string.title_listen_dialog);
                builder.setMessage(R.string.confirm_exit_listenmode);
                builder.setPositiveButton(R.string.common_btn_confirm, new ExitDialogListener(this));
                builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));

                this.exitDialog = builder.create();
            }
            if (this.exitDialog != null) {
                this.exitDialog.show();
            }
        }
    }

    /**
     * 引擎模式重新加载
     */
    public final void setSpeakerType(int type) {
        // The speaker type is changed after a full stop that keeps the listen helper, and the page
        // is spoken again 300 ms later.
        if (this.engine != null) {
            // The new type is set before the stop, and stopEngine(true) keeps the listen helper.
            this.engine.setSpeakerType(type);
            stopEngine(true);
            // Without a handler the page is not spoken again.
            if (this.handler != null) {
                this.handler.postDelayed(new DelayedPauseRunnable(this), 300);
            }
        }
    }

    /**
     * Saves the speed, then stops and resets the engine. Text already in the buffer is spoken
     * again; only an empty or missing buffer leads to speakPage(true), which checks for other
     * music first.
     */
    public final void onSpeedChanged(int speed) {
        TtsSettings.saveValue(speed);
        if (this.engine != null) {
            this.engine.stopSpeaking();
            this.engine.reset();
            SpeechText buffer = this.engine.getSpeechBuffer();
            if (buffer == null || buffer.text == null || buffer.text.length() == 0) {
                speakPage(true);
            } else {
                this.engine.speakBuffer();
            }
        }
    }

    /**
     * 暂停朗读，之后由 resumeIfPending 恢复
     */
    public final void markResumePending() {
        this.resumePending = true;
        pauseSpeaking();
    }

    /**
     * 切换到下一页
     */
    public final void onNextPage() {
        // Stops while keeping the listen helper, turns the page, then speaks it without the music
        // check.
        stopEngine(true);
        this.readPage.turnToNextPage();
        speakPage(false);
    }

    public final void onPageRefresh() {
        // Speech restarts only when the current index differs from the target index; otherwise it
        // stays stopped.
        stopEngine(true);
        int targetIndex = this.readPage.getTargetIndex();
        if (this.readPage.getCurrentIndex() != targetIndex) {
            speakPage(false);
        }
    }

    public final ListenHelper getListenHelper() {
        return this.listenHelper;
    }

    public final void setPendingSkip(float skip) {
        this.pendingSkip = skip;
    }

    /**
     * Message 0 on this handler acts like a successful speech result, through TtsMessageHandler.
     */
    public Handler handler = new TtsMessageHandler(this);

    /**
     * 音频焦点监听
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    /**
     * Given to the engine as its speech callback on every speakPage, and also called directly by
     * TtsMessageHandler.
     */
    SpeechEventListener speechListener = new SpeechCallback(this);

}
