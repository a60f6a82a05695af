package com.qd.smreader.listen;

import static com.qd.smreader.newreader.Reading.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.BackendTest;
import com.qd.smreader.Waits;
import com.qd.smreader.newreader.Reading;
import com.qd.smreader.newreader.ui.activity.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends BackendTest {
    /**
     * Robolectric never calls onInit itself. This takes the most recent engine, so call it only
     * after the play action has created one.
     */
    private static ShadowTextToSpeech tts(int status) {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(status);
        return tts;
    }

    private static View view(ReadActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void ttsControllerReadsPageAfterPageAndStops() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        activity.onCenterClick();
        click(R.id.b_menu_play_btn);
        ShadowTextToSpeech tts = tts(TextToSpeech.SUCCESS);
        // Steps one task at a time so the state can be checked while speech is under way, before
        // the rest of the queue runs.
        while (tts.getLastSpokenText() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Speech is queued per sentence, so the first utterance is only the first sentence of
        // chapter one.
        assertEquals("春风吹。", tts.getSpokenTextList().get(0));
        assertTrue(view(activity, R.id.listen_stop).getHeight() > 0);
        TtsController controller = activity.getTtsController();
        AudioManager.OnAudioFocusChangeListener focus = controller.audioFocusListener;
        // The test expects state 2 after losing focus and state 1 after regaining it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(2, controller.getEngineState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1, controller.getEngineState());
        // Once resumed, reading runs on to the last sentence of the book and then hides the listen
        // panel.
        ShadowLooper.idleMainLooper();
        assertEquals("秋叶落。", tts.getLastSpokenText());
        assertEquals(View.GONE, view(activity, R.id.LinearLayoutListener).getVisibility());

        activity.getPageLoader().jumpToChapter(1);
        controller.startSpeaking(true, true);
        view(activity, R.id.listen_play).performClick();
        assertEquals(2, controller.getEngineState());
        view(activity, R.id.listen_play).performClick();
        assertEquals(1, controller.getEngineState());
        view(activity, R.id.default_tone_2).performClick();
        // Clears the last text so the check below sees only what the tone switch spoke again.
        tts.clearLastSpokenText();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(tts.getSpokenTextList().contains("夏雨来。"));
        // speakerType is private, so it is read by reflection. Tone 2 must set it to 2.
        assertEquals(2, (int) ReflectionHelpers.getField(controller.engine, "speakerType"));
        activity.getPageLoader().jumpToChapter(0);
        controller.startSpeaking(true, true);
        activity.onBackPressed();
        // Going back asks for confirmation, and button1 stops the engine, giving state 0.
        click(android.R.id.button1);
        assertEquals(0, controller.getEngineState());
        activity.onCenterClick();
        click(R.id.b_menu_play_btn);
        // Play is pressed before the new engine has finished init, and the test expects nothing to
        // be spoken from that press. The second press starts from chapter one. The chosen tone
        // carries over to the new controller.
        view(activity, R.id.listen_play).performClick();
        ShadowTextToSpeech again = tts(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertNull(again.getLastSpokenText());
        view(activity, R.id.listen_play).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("春风吹。", again.getSpokenTextList().get(0));
        assertEquals(2, (int) ReflectionHelpers.getField(activity.getTtsController().engine, "speakerType"));
    }

    @Test
    public void aPauseAsThePageEndsHolds() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        activity.onCenterClick();
        click(R.id.b_menu_play_btn);
        ShadowTextToSpeech tts = tts(TextToSpeech.SUCCESS);
        Handler engine = ReflectionHelpers.getField(activity.getTtsController().engine, "engineHandler");
        // Runs until message 4 is queued on the engine handler, so the pause lands while the page
        // is ending.
        while (!engine.hasMessages(4)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        view(activity, R.id.listen_play).performClick();
        tts.clearLastSpokenText();
        // A whole second passes, yet the queued message must not restart speech. The state stays
        // 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(tts.getLastSpokenText());
        assertEquals(2, activity.getTtsController().getEngineState());
    }

    @Test
    public void engineInitErrorIsShown() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        activity.onPlayClick();
        tts(TextToSpeech.ERROR);
        ShadowLooper.idleMainLooper();
        assertEquals("朗读引擎初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerViewSavesSpeedAndShowsBookInfo() throws Exception {
        ReadActivity activity = Reading.openOnline("b1", "山海经");
        activity.onPlayClick();
        // Author and status arrive from the backend asynchronously.
        Waits.until(() -> ((TextView) view(activity, R.id.tts_author)).getText().length() > 0);
        assertEquals("作者：林一", ((TextView) view(activity, R.id.tts_author)).getText().toString());
        assertEquals("状态：连载", ((TextView) view(activity, R.id.tts_status)).getText().toString());
        SeekBar speed = (SeekBar) view(activity, R.id.tts_speed_bar);
        speed.setProgress(80);
        // Speed is saved only when tracking stops, so the callback is invoked directly after
        // setProgress.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(80, ReadTonesHelper.getBookPlaySpeed());

        // The stub backend reports b9 as taken down. The title shows that notice and a background
        // is still set.
        ReadActivity gone = Reading.openOnline("b9", "旧书");
        gone.onPlayClick();
        Waits.until(() -> "该书已下架".equals(((TextView) view(gone, R.id.tts_title)).getText().toString()));
        assertNotNull(view(gone, R.id.tts_background).getBackground());
    }

    @Test
    public void listenPanelHighlightsTurnsPagesAndStops() throws Exception {
        ReadActivity activity = Reading.openOnline("b1", "山海经");
        ListenManager manager = activity.getListenManager();
        view(activity, R.id.listen_play).performClick();
        tts(TextToSpeech.SUCCESS);
        // A highlight start above 0 means speech has moved past the first sentence. The text at
        // that offset must begin with the next sentence.
        while (activity.getPageView().getHighlightStart() <= 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(activity.getPageLoader().getPageText().startsWith("山路很长", activity.getPageView().getHighlightStart()));
        ShadowLooper.idleMainLooper();
        assertTrue(manager.handler.hasMessages(0));
        view(activity, R.id.listen_play).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, manager.getSpeechPlayer().getState());
        view(activity, R.id.listen_play).performClick();
        // Uses real sleeps plus clock idling. The 500-round cap bounds the wait to about 10
        // seconds of real time.
        for (int i = 0; i < 500 && view(activity, R.id.listen_end).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, activity.getPageLoader().getChapter());
        view(activity, R.id.default_tone_2).performClick();
        assertTrue(view(activity, R.id.default_tone_2).isSelected());
        assertEquals(2, ReadTonesHelper.getDefaultTonePosition());
        view(activity, R.id.listen_stop).performClick();
        click(android.R.id.button1);
        assertEquals(0, manager.getSpeechPlayer().getState());
        assertEquals(View.GONE, view(activity, R.id.LinearLayoutListener).getVisibility());
    }

    @Test
    public void sleepClockCountsDownAndStopsReading() throws Exception {
        ReadActivity activity = Reading.openLocal(Reading.LOCAL_BOOK);
        TextView label = (TextView) view(activity, R.id.listen_clock);
        label.performClick();
        click(R.id.clock_15);
        assertEquals(View.VISIBLE, activity.getListenManager().getClockDialog().findViewById(R.id.clock_15_select).getVisibility());
        assertEquals("15:00", label.getText().toString());
        // A 15-minute timer shows "15:00". After 16 minutes the label goes back to "定时".
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        assertEquals("定时", label.getText().toString());
        label.performClick();
        click(R.id.clock_setting_empty);
        assertFalse(activity.getListenManager().getClockDialog().isShowing());
        label.performClick();
        // A chapter-count timer stops playback while still in chapter 1 and resets the label.
        click(R.id.clock_2c);
        assertEquals("剩2章", label.getText().toString());
        view(activity, R.id.listen_play).performClick();
        tts(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, activity.getPageLoader().getChapter());
        assertEquals(0, activity.getListenManager().getSpeechPlayer().getState());
        assertEquals("定时", label.getText().toString());
        label.performClick();
        click(R.id.clock_4c);
        label.performClick();
        click(R.id.clock_cancel);
        assertEquals("定时", label.getText().toString());
    }

    @Test
    public void readTonesHelperKeepsPreferences() {
        // Stores the old setting before migration. The expected 257 is only checked here, not
        // derived.
        ApplicationInit.appContext.getSharedPreferences("setting", 0).edit().putInt("bookPlayMode", 1).commit();
        ReadTonesHelper.migrateBookPlayMode();
        assertEquals(257, ApplicationInit.appContext.getSharedPreferences("setting", 0).getInt("bookPlayLocal", 0));
        // 50 is the expected speed when none is stored.
        assertEquals(50, ReadTonesHelper.getBookPlaySpeed());
        ReadTonesHelper.setDefaultTonePosition(1);
        assertEquals(2, ReadTonesHelper.switchTone(ReadTonesHelper.getToneJson(2)));
        assertEquals("M", ReadTonesHelper.getDefaultToneName());
        assertEquals(1, ReadTonesHelper.switchTone(ReadTonesHelper.getToneJson(3)));
        assertEquals("X", ReadTonesHelper.getDefaultToneName());
        // Switching to tone 3 a second time must give the same result as the first time.
        assertEquals(1, ReadTonesHelper.switchTone(ReadTonesHelper.getToneJson(3)));
    }
}
