package com.qd.smreader.listen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.widget.dialog.BaseDialog;
import com.qd.smreader.newreader.widget.page.PageView;

/**
 * The listen panel under the page: its own player reads the page with the sentence highlighted
 * and turns pages along, the sleep clock, the default tones, stop, and the end-of-book panel.
 * It is also the panel TtsController shows and hides.
 */
public final class ListenManager implements ListenViewCallback {
    /** Told when the default tone changes. */
    public interface ToneListener {
        void onToneChanged();
    }

    /** The reader around the panel. */
    public interface ListenListener {
        boolean canShowSetting();

        void onListenStopped();

        /** The read-aloud (听书) the reader runs. */
        TtsController getTtsController();
    }

    /** The end-of-book panel. */
    static final class SettingPanel {
        private final View view;
        private boolean finished;

        SettingPanel(View view) {
            this.view = view;
        }

        void setPanelVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void reset() {
            view.setVisibility(View.GONE);
        }

        void setFinished(boolean finished) {
            this.finished = finished;
        }

        boolean isFinished() {
            return finished;
        }
    }

    final BaseActivity activity;
    final PageView readerView;
    private final View panel;
    private final View playView;
    private final View tonePanel;
    TextView clockTextView;
    View defaultToneView1;
    View defaultToneView2;
    ToneListener toneListener;
    ListenListener listenListener;
    SpeechPlayer speechPlayer;
    ListenClockDialog settingPopup;
    SettingPanel listenSetting;
    private boolean stopped = true;
    /** A pause took away the pending message 0: resuming reads the page now shown. */
    private boolean pagePending;
    /** Message 0: read the page now shown. */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 0) {
            speakPage();
        }
        return true;
    });

    public ListenManager(BaseActivity activity, PageView readerView, ListenListener listener) {
        this.activity = activity;
        this.readerView = readerView;
        this.listenListener = listener;
        panel = activity.findViewById(R.id.LinearLayoutListener);
        speechPlayer = new SpeechPlayer(activity, new EmptyTtsEngineCallback(this));
        speechPlayer.setSpeechListener(new PlayerSpeechCallback(this));
        listenSetting = new SettingPanel(panel.findViewById(R.id.listen_end));
        settingPopup = new ListenClockDialog(activity, new ClockTextListener(this));
        clockTextView = (TextView) panel.findViewById(R.id.listen_clock);
        clockTextView.setOnClickListener(view -> settingPopup.show());
        playView = panel.findViewById(R.id.listen_play);
        playView.setOnClickListener(view -> togglePlay());
        panel.findViewById(R.id.listen_stop).setOnClickListener(view -> showStopDialog());
        tonePanel = panel.findViewById(R.id.listen_tone_panel);
        panel.findViewById(R.id.listen_tone).setOnClickListener(view -> tonePanel.setVisibility(View.VISIBLE));
        DefaultToneClickListener toneClickListener = new DefaultToneClickListener(this);
        defaultToneView1 = panel.findViewById(R.id.default_tone_1);
        defaultToneView2 = panel.findViewById(R.id.default_tone_2);
        defaultToneView1.setOnClickListener(toneClickListener);
        defaultToneView2.setOnClickListener(toneClickListener);
        panel.findViewById(R.id.listen_tone_close).setOnClickListener(toneClickListener);
        // The stored default tone (1 or 2) picks both the selected view and the player's speaker.
        int tone = ReadTonesHelper.getDefaultTonePosition();
        defaultToneView1.setSelected(tone == 1);
        defaultToneView2.setSelected(tone == 2);
        speechPlayer.setSpeakerType(tone);
        // A tone change restarts the panel's player and passes the tone on to the reader's
        // read-aloud when that is active.
        toneListener = () -> {
            speechPlayer.setSpeakerType(ReadTonesHelper.getDefaultTonePosition());
            speechPlayer.restart();
            TtsController reading = reading();
            if (reading != null) {
                reading.setSpeakerType(ReadTonesHelper.getDefaultTonePosition());
            }
        };
    }

    public SpeechPlayer getSpeechPlayer() {
        return speechPlayer;
    }

    public ListenClockDialog getClockDialog() {
        return settingPopup;
    }

    /** Reads the page shown, and on from there. */
    public void startListening() {
        showListenPanel();
        // Clears the end-of-book state left over from an earlier run.
        listenSetting.reset();
        listenSetting.setFinished(false);
        speakPage();
    }

    private void speakPage() {
        if (!readerView.getPageController().isPageReady()) {
            // The page is not laid out yet, so this tries again in 300 ms, repeatedly, until it
            // is.
            handler.sendEmptyMessageDelayed(0, 300);
            return;
        }
        readerView.resetHighlight();
        speechPlayer.speak(readerView.getPageController().getPageText());
        setStopState(false);
        refreshPlayState();
    }

    /** The reader's read-aloud while it is reading or paused, else null. */
    private TtsController reading() {
        TtsController controller = listenListener == null ? null : listenListener.getTtsController();
        // State 1 is reading and 2 is paused; otherwise the panel's own player is in charge.
        if (controller != null && (controller.getEngineState() == 1 || controller.getEngineState() == 2)) {
            return controller;
        }
        return null;
    }

    private void togglePlay() {
        // The reader's read-aloud gets the button first; the panel's player responds only when the
        // read-aloud is idle.
        TtsController reading = reading();
        if (reading != null && reading.getEngineState() == 1) {
            reading.pauseSpeaking();
        } else if (reading != null) {
            reading.resumeSpeaking();
        } else if (speechPlayer.getState() == 1) {
            // A page read still queued after a chapter turn would start during the pause. It is
            // remembered instead, so resuming reads the new page rather than the old sentence.
            pagePending = handler.hasMessages(0);
            handler.removeMessages(0);
            speechPlayer.pause();
        } else if (speechPlayer.getState() == 2 && pagePending) {
            pagePending = false;
            speakPage();
        } else if (speechPlayer.getState() == 2) {
            speechPlayer.resume();
        } else {
            startListening();
        }
        refreshPlayState();
    }

    private void showStopDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        builder.setTitle(R.string.title_listen_dialog);
        builder.setMessage(R.string.confirm_exit_listenmode);
        builder.setPositiveButton(R.string.common_btn_confirm, new StopConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * At the end of a chapter that has a next one, counts the chapter clock and goes into the next
     * chapter (reading it 300 ms later) unless the clock ran out; true when it took over.
     */
    boolean handleChapterEnd(boolean force, Object unused) {
        // force skips the check that the page is at its chapter's end. The last chapter is never
        // taken over.
        if (!(force || readerView.getPageController().isChapterEnd())
                || !readerView.getPageController().hasNextChapter()) {
            return false;
        }
        // The chapter clock ran out, so this stops here without turning to the next chapter.
        if (settingPopup.onChapterEnd()) {
            return true;
        }
        readerView.resetHighlight();
        readerView.turnToNextPage(true);
        // The read is delayed so the turned page can be laid out; speakPage keeps retrying if it
        // is not.
        handler.sendEmptyMessageDelayed(0, 300);
        return true;
    }

    /** The sleep clock was reset: when it ran out, reading stops. */
    void onClockStopped() {
        // A cancelled clock leaves reading alone. Only a clock that ran out stops reading, and it
        // also drops any queued page read.
        if (settingPopup.isExpired()) {
            handler.removeMessages(0);
            speechPlayer.stop();
            readerView.resetHighlight();
            readerView.invalidate();
            setStopState(true);
            refreshPlayState();
        }
    }

    public void setStopState(boolean stopped) {
        this.stopped = stopped;
    }

    boolean isStopped() {
        return stopped;
    }

    public void refreshPlayState() {
        TtsController reading = reading();
        // Selected means playing: not stopped, and neither player paused.
        playView.setSelected(!stopped && speechPlayer.getState() != 2 && (reading == null || reading.getEngineState() != 2));
    }

    /** The tone panel's other views close it. */
    static void closeTonePanel(ListenManager manager) {
        manager.tonePanel.setVisibility(View.GONE);
    }

    public void release() {
        // Removes the queued page read so that nothing is spoken after release.
        handler.removeMessages(0);
        speechPlayer.release();
    }

    @Override
    public void hideListenPanel(boolean gui) {
        if (gui) {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateState() {
        refreshPlayState();
    }

    @Override
    public void finishListen() {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onMusicActive() {
        ToastUtils.show(R.string.listen_music_active);
    }

    @Override
    public void showListenPanel() {
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpeakStarted() {
        setStopState(false);
        refreshPlayState();
    }
}
