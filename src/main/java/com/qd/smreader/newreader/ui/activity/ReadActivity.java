package com.qd.smreader.newreader.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.view.GlobalPushReadView;
import com.qd.smreader.listen.ListenManager;
import com.qd.smreader.listen.TtsController;
import com.qd.smreader.newreader.model.bean.CollectedBookBean;
import com.qd.smreader.newreader.model.download.manager.DownloadTaskManager;
import com.qd.smreader.newreader.ui.view.TtsUIView;
import com.qd.smreader.newreader.ui.view.menu.MenuCallback;
import com.qd.smreader.newreader.ui.view.menu.ReadMenu;
import com.qd.smreader.newreader.ui.view.menu.SettingMenu;
import com.qd.smreader.newreader.widget.page.PageLoader;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.setting.ReadSetting;
import com.qd.smreader.util.PreferenceUtils;

/**
 * The reader: a local text file (extra "path") or an online book (extras "bookId", "bookName").
 * A tap in the middle of the page opens the read menu; play reads aloud through TtsController
 * with the player view and the listen panel.
 */
public class ReadActivity extends BaseActivity implements MenuCallback, ListenManager.ListenListener,
		PageView.OnCenterClickListener, PageLoader.OnPageChangeListener {
	public static final String EXTRA_PATH = "path";
	public static final String EXTRA_BOOK_ID = "bookId";
	public static final String EXTRA_BOOK_NAME = "bookName";

	private PageView pageView;
	private PageLoader pageLoader;
	private ReadMenu readMenu;
	private TtsUIView ttsUIView;
	private TtsController ttsController;
	private ListenManager listenManager;
	private GlobalPushReadView pushReadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);
		// The brightness chosen in the setting menu, once one was chosen.
		int brightness = (Integer) PreferenceUtils.get("setting", "brightness", -1, int.class);
		// -1 is the default when nothing was stored, and in that case the window keeps its own
		// brightness.
		if (brightness >= 0) {
			SettingMenu.setBrightness(brightness);
		}
		String path = getIntent().getStringExtra(EXTRA_PATH);
		String name = getIntent().getStringExtra(EXTRA_BOOK_NAME);
		// Without a name extra, a local book is named after its file minus the last extension:
		// "a.b.txt" gives "a.b".
		if (name == null && path != null) {
			name = new java.io.File(path).getName().replaceFirst("\\.[^.]*$", "");
		}
		String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
		// A non-null path makes this a local book whatever bookId holds.
		CollectedBookBean book = new CollectedBookBean(bookId, name, getIntent().getStringExtra("url"), path);
		pageLoader = new PageLoader(book);
		pageLoader.setOnPageChangeListener(this);
		pageView = (PageView) findViewById(R.id.read_page_view);
		pageView.setPageLoader(pageLoader);
		pageView.setOnCenterClickListener(this);
		pageView.setDayMode(!ReadSetting.getInstance().isNightMode());
		pageView.setPageTurnStyle(ReadSetting.getInstance().getPageTurnStyle());
		pushReadView = (GlobalPushReadView) findViewById(R.id.global_push_read);
		// Both the listener and pageView must be set first. A local book shows its first chapter
		// inside open(), and that calls onPageChanged.
		pageLoader.open();
		readMenu = new ReadMenu(this, pageView, this);
		ttsUIView = (TtsUIView) findViewById(R.id.tts_ui_view);
		listenManager = new ListenManager(this, pageView, this);
		ttsUIView.setPlayer(listenManager.getSpeechPlayer());
		ttsController = new TtsController(this, pageLoader, listenManager);
	}

	public PageLoader getPageLoader() {
		return pageLoader;
	}

	public PageView getPageView() {
		return pageView;
	}

	public ReadMenu getReadMenu() {
		return readMenu;
	}

	@Override
	public TtsController getTtsController() {
		return ttsController;
	}

	public ListenManager getListenManager() {
		return listenManager;
	}

	public GlobalPushReadView getGlobalPushReadView() {
		return pushReadView;
	}

	@Override
	public void onPageChanged() {
		pageView.invalidate();
	}

	@Override
	public void onCenterClick() {
		// The count is refreshed on every open because an online book's chapter list arrives after
		// open().
		readMenu.setChapterCount(pageLoader.getChapterCount());
		readMenu.updateCaptionBar();
		if (pushReadView != null) {
			pushReadView.setVisibility(View.GONE);
		}
		readMenu.show();
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onDownloadClick() {
		// The manager ignores this if the book is already downloading. The count is whatever is
		// loaded now, which is 0 before an online list arrives.
		DownloadTaskManager.getInstance().download(pageView.getBookBean().getBookId(), pageLoader.getChapterCount());
	}

	@Override
	public void onCatalogClick() {
		String[] titles = pageLoader.getChapterTitles().toArray(new String[0]);
		new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> pageView.jumpToChapter(which)).show();
	}

	@Override
	public void onPlayClick() {
		// Leaving read-aloud released the controller: a new one reads this time.
		if (ttsController.isReleased()) {
			// The released controller gives up audio focus before a new one replaces it.
			ttsController.abandonAudioFocus();
			ttsController = new TtsController(this, pageLoader, listenManager);
		}
		ttsController.attachView(ttsUIView);
		// Local files have no backend book info to fetch.
		if (!pageView.getBookBean().isLocal()) {
			ttsUIView.loadBookInfo(pageView.getBookBean().getBookId(), pageView.getBookBean().getBookName());
		}
		ttsController.startSpeaking(true, true);
	}

	/** Speech stopped: the page is read again from its start next time. */
	public void onTtsStopped() {
		// Without this, fillSpeechText would treat the page shown as already spoken and move to
		// the next one.
		pageLoader.resetSpoken();
		listenManager.setStopState(true);
		listenManager.refreshPlayState();
	}

	@Override
	public boolean canShowSetting() {
		return !readMenu.isShowing();
	}

	@Override
	public void onListenStopped() {
		// Speech is stopped only in engine states 1 and 2. In any other state the listen panel
		// just closes.
		if (ttsController.getEngineState() == 1 || ttsController.getEngineState() == 2) {
			ttsController.stopSpeaking();
		}
		listenManager.finishListen();
	}

	@Override
	public void onBackPressed() {
		// While the listen panel is visible, back goes through the exit dialog instead of leaving
		// the reader.
		if (findViewById(R.id.LinearLayoutListener).getVisibility() == View.VISIBLE) {
			ttsController.showExitDialog();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		ttsController.releaseResources();
		ttsController.abandonAudioFocus();
		listenManager.release();
		super.onDestroy();
	}
}
