package com.qd.smreader.newreader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.view.BookCoverView;
import com.qd.smreader.listen.SpeechPlayer;
import com.qd.smreader.listen.TtsSettings;

/**
 * The read-aloud player: the book's header (from the backend's book-info XML), the speed bar and
 * the play state.
 */
public class TtsUIView extends FrameLayout {
	final Context context;
	final TtsSettings ttsSetting = new TtsSettings();
	SpeechPlayer ttsPlayer;
	int lastProgress;
	View backgroundView;
	BookCoverView coverView;
	TextView titleView;
	TextView authorView;
	TextView statusView;
	private final View controlsView;
	private final TextView stateView;
	private int playState;
	String bookName;
	String author;
	String coverUrl;
	String introduction;
	String writeStatus;

	public TtsUIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.tts_ui_view, this);
		backgroundView = findViewById(R.id.tts_background);
		coverView = (BookCoverView) findViewById(R.id.tts_cover);
		titleView = (TextView) findViewById(R.id.tts_title);
		authorView = (TextView) findViewById(R.id.tts_author);
		statusView = (TextView) findViewById(R.id.tts_status);
		controlsView = findViewById(R.id.tts_controls);
		stateView = (TextView) findViewById(R.id.tts_state);
		SeekBar speedBar = (SeekBar) findViewById(R.id.tts_speed_bar);
		// The stored speed is reloaded before the bar reads it, so the bar shows the saved value
		// and not the default 50.
		TtsSettings.init();
		speedBar.setProgress(TtsSettings.getSpeed());
		speedBar.setOnSeekBarChangeListener(new TtsSeekBarListener(this));
	}

	public void setPlayer(SpeechPlayer player) {
		ttsPlayer = player;
	}

	/** Shows the book's name, then asks the backend for its info. */
	public void loadBookInfo(String bookId, String name) {
		titleView.setText(name);
		// The name shows at once and CoverCallback handles the reply. bookId is added to the query
		// as it is, without encoding.
		HttpRequestHelper.get().url(UrlHelper.formatUrl("book/info?bookId=" + bookId)).build()
				.execute(new CoverCallback(this));
	}

	public void showControls(boolean show) {
		controlsView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 0 stopped, 1 playing, 2 paused. */
	public void setPlayState(int state) {
		playState = state;
		// state indexes tts_play_states, so it must lie within that array or this throws.
		stateView.setText(context.getResources().getStringArray(R.array.tts_play_states)[state]);
	}

	public int getPlayState() {
		return playState;
	}

	/** The stored speed for a bar position (1..100). */
	static int toSettingSpeed(int progress) {
		// Position 0 is stored as 1, the same floor that TtsSettings.getSpeechRate uses.
		return Math.max(1, progress);
	}

	/** The engine's rate for a bar position: 1.0 at 50. */
	static float toPlayerSpeed(int progress) {
		// For example, 25 gives 0.5, 100 gives 2.0 and 0 gives 0.02.
		return toSettingSpeed(progress) / 50f;
	}
}
