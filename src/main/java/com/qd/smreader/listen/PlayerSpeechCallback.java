/*
 * Follows speech playback for the reader. On a normal finish, onCompleted moves reading to the
 * next page or chapter, or stops and may show the settings panel. On an error it logs, resets the
 * settings and shows the message. onProgress maps each report through the player's TtsBuffer to
 * the spoken sentence and highlights it, turning the page when needed.
 */
package com.qd.smreader.listen;

import android.view.Gravity;
import android.widget.Toast;

import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.setting.SettingManager;
import com.qd.smreaderlib.util.LogUtils;

final class PlayerSpeechCallback implements SpeechListener {

    final ListenManager owner;
    private int lastStatus;
    private int lastStatusWritten;
    private int lastPosition;

    PlayerSpeechCallback(ListenManager manager) {
        this.owner = manager;
        // Starting at -1 lets the first progress report pass the skip check, which needs both
        // status fields at 0.
        lastStatus = -1;
        lastStatusWritten = -1;
        lastPosition = -1;
    }

    @Override
    public final void onCompleted(int code, String message) {
        boolean visible = false;
        // Code 0 is a normal finish; any other code is handled as an error.
        if (code == 0) {
            if (this.owner.speechPlayer.getState() != 0) {
                // A true result from handleChapterEnd returns here, before the stop at the end of
                // the method.
                if (this.owner.handleChapterEnd(false, null)) {
                    return;
                }
                // Not the last page: clear the highlight, move one page (turn mode 0 scrolls, any
                // other turns with true), then send message 0 after 300 ms without stopping.
                if (!this.owner.readerView.getPageController().isLastPage()) {
                    this.owner.readerView.resetHighlight();
                    this.owner.readerView.invalidate();
                    if (SettingManager.getInstance().getTurnPageMode() == 0) {
                        this.owner.readerView.scrollToNextPage();
                    } else {
                        this.owner.readerView.turnToNextPage(true);
                    }
                    this.owner.handler.sendEmptyMessageDelayed(0, 300);
                    return;
                }
                this.owner.setStopState(true);
                // With a settingPopup, the panel is made visible only while that popup is hidden,
                // and hidden while it is showing.
                if (this.owner.listenListener == null || this.owner.listenListener.canShowSetting()) {
                    if (this.owner.settingPopup != null) {
                        if (!this.owner.settingPopup.isShowing()) {
                            visible = true;
                        }
                        this.owner.listenSetting.setPanelVisible(visible);
                    } else {
                        this.owner.listenSetting.setPanelVisible(true);
                    }
                }
            }
        } else {
            LogUtils.e("SpeechError: code: " + code + "; desc: " + message + " .");
            if (this.owner.listenSetting != null) {
                this.owner.listenSetting.reset();
            }
            ToastUtils.showWithGravity(message, Gravity.CENTER, Toast.LENGTH_SHORT);
        }
        // Reached by the error path, the last-page path and a player state of 0; the two early
        // returns skip it.
        this.owner.setStopState(true);
        this.owner.refreshPlayState();
    }


    @Override
    public final void onProgress(int progress) {
        updateHighlight(progress);
    }

    /**
     * Skips repeat work once a highlight has been drawn for the same progress value. All three
     * fields are updated only after a valid paragraph is found.
     */
    private synchronized void updateHighlight(int progress) {
        int index;
        TtsBuffer contentTtsBuffer = null;
        // Skip only when the last handled call had this exact progress with both status fields at
        // 0. For example, two reports of 120 in a row do the work once.
        if (this.lastStatus != 0 || lastStatusWritten != 0 || this.lastPosition != progress) {
            // Without a reader view, enabled highlighting, a player or an activity, nothing
            // happens and the cache is not updated, so the same progress is tried again.
            if (this.owner.readerView != null && this.owner.readerView.isHighlightEnabled() && this.owner.speechPlayer != null) {
                if (this.owner.activity != null) {
                    if (this.owner.activity.isWaiting()) {
                        this.owner.activity.hideWaiting();
                        if (this.owner.readerView != null) {
                            this.owner.readerView.setWaiting(false);
                        }
                    }
                    contentTtsBuffer = this.owner.speechPlayer.getTtsBuffer();
                    if (contentTtsBuffer != null) {
                        index = contentTtsBuffer.getCurrentIndex();
                    } else {
                        index = -1;
                    }
                    if (index != -1) {
                        int paragraph;
                        if (contentTtsBuffer != null) {
                            paragraph = contentTtsBuffer.getParagraphIndex(index);
                        } else {
                            paragraph = -1;
                        }
                        if (paragraph != -1) {
                            try {
                                // highlight gets the paragraph's position and the sentence offset.
                                // On false, neither a page turn nor a repaint follows.
                                boolean highlighted = contentTtsBuffer != null
                                        && this.owner.readerView.highlight(contentTtsBuffer.getParagraphPosition(paragraph), contentTtsBuffer.getSentenceOffset(index));
                                if (highlighted) {
                                    // Here the page turns with false, unlike the true used at end
                                    // of speech in onCompleted; the highlight is reset after the
                                    // move.
                                    if (this.owner.readerView.needTurnPage()) {
                                        if (SettingManager.getInstance().getTurnPageMode() == 0) {
                                            this.owner.readerView.scrollToNextPage();
                                        } else {
                                            this.owner.readerView.turnToNextPage(false);
                                        }
                                        this.owner.readerView.resetHighlight();
                                    } else {
                                        this.owner.readerView.invalidate();
                                    }
                                }
                            } catch (Exception e) {
                                // Errors from highlighting or turning are only logged. The cache
                                // below is still updated, so that progress is not retried.
                                LogUtils.e(e);
                            }
                            this.lastStatus = 0;
                            lastStatusWritten = 0;
                            this.lastPosition = progress;
                        }
                    }
                }
            }
        }
    }
}
