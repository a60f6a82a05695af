/*
 * Builds the reader's main overlay menu. It has a top bar with back, download and more entries; a
 * bottom bar with a chapter progress bar and chapter, catalog, settings, play and auto-scroll
 * buttons; a day/night switch; and an add-to-shelf entry. Every click goes through one
 * MenuClickListener, which acts directly or through MenuCallback and then dismisses the menu.
 * PlusMenu and SettingMenu are created on first use and then reused. show() refreshes progress,
 * shelf and download state before the base show, and startShowAnimation slides both bars in, after
 * which the caption bar may follow.
 */
package com.qd.smreader.newreader.ui.view.menu;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.app.lrlisten.R;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfEventHub;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.common.CaptionBarHelper;
import com.qd.smreader.common.view.GlobalPushReadView;
import com.qd.smreader.newreader.model.bean.CollectedBookBean;
import com.qd.smreader.newreader.model.download.manager.DownloadTaskManager;
import com.qd.smreader.newreader.model.manager.ReadBookManager;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.setting.ReadSetting;
import com.qd.smreader.skin.manager.SkinManager;
import com.qd.smreader.util.CoverImageLoader;

public final class ReadMenu extends BaseMenu {
	private MenuCallback menuCallback;
	private MenuClickListener clickListener;
	
	private View topBar;
	private View topBackView;
	
	View downloadView;
	private View searchView;
	
	private View menuView;
	
	private View bottomBar;
	SeekBar progressBar;


	private View changeModeView;
	private View changeModeIcon;
	
	private View addBookView;
	
	private View captionBar;
	private CaptionBarHelper captionBarHelper;

	private SettingMenu settingMenu;
	private PlusMenu plusMenu;
	
	/**
	 * Set by the back button; after that, dismiss() no longer re-shows the global push view.
	 */
	private boolean pushHandled = false;
	
	private View downProgressLayout;
	
	/**
	 * Field initializers run before the constructor body, so this listener is ready when
	 * progressBar receives it.
	 */
	private SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekBarListener(this);
	
	/**
	 * Highest chapter index, which is the chapter count minus one. It stays 0 until
	 * setChapterCount is called, so that call should come before show().
	 */
	private int maxProgress;

	public ReadMenu(Activity activity, PageView page, MenuCallback menuCallback) {
		super(activity, page);
		
		setContentView(R.layout.layout_textview_popmenu);
		
		this.menuCallback = menuCallback;
		clickListener = new MenuClickListener();
		
		downProgressLayout = findViewById(R.id.down_progress_layout);
		
		topBackView = findViewById(R.id.top_back);
		topBackView.setOnClickListener(clickListener);
		
		topBar = findViewById(R.id.top_bar);
		// Both bars start hidden; startShowAnimation makes them visible.
		topBar.setVisibility(View.GONE);
		
		downloadView = findViewById(R.id.txt_download);
		downloadView.setOnClickListener(clickListener);

		searchView = findViewById(R.id.txt_booksearch);
		searchView.setOnClickListener(clickListener);
		searchView.setVisibility(View.GONE);

		menuView = findViewById(R.id.txt_menu);
		menuView.setOnClickListener(clickListener);
		
		findViewById(R.id.middle_view).setOnClickListener(clickListener);

		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		
		progressBar = (SeekBar) findViewById(R.id.b_menu_percent_bar);
		findViewById(R.id.b_menu_percent_bar_second).setVisibility(View.GONE);
		progressBar.setOnSeekBarChangeListener(progressListener);
		
		findViewById(R.id.b_menu_pre_btn).setOnClickListener(clickListener);
		findViewById(R.id.b_menu_next_btn).setOnClickListener(clickListener);
		findViewById(R.id.b_menu_catalog_btn).setOnClickListener(clickListener);
		findViewById(R.id.b_menu_setting_btn).setOnClickListener(clickListener);
		findViewById(R.id.b_menu_play_btn).setOnClickListener(clickListener);
		findViewById(R.id.textView_comment).setVisibility(View.GONE);
		findViewById(R.id.textView_comment).setOnClickListener(clickListener);
		
		findViewById(R.id.b_menu_sroll_btn).setOnClickListener(clickListener);

		changeModeView = findViewById(R.id.change_mode);
		changeModeView.setOnClickListener(clickListener);
		changeModeIcon = findViewById(R.id.change_mode_icon);
		
		addBookView = findViewById(R.id.add_book_menu);
		addBookView.setOnClickListener(clickListener);

		// show() re-decides the add-book entry on every open, but the download entry stays hidden
		// for this menu's whole life.
		if (bookBean == null || bookBean.isLocal()) {
			downloadView.setVisibility(View.GONE);
			addBookView.setVisibility(View.GONE);
		}
		
		captionBar = findViewById(R.id.caption_bar);
		
		// With false, only the mode icon is set; the skin and the page view are left alone.
		updateTheme(false);

		captionBarHelper = new CaptionBarHelper(captionBar);
		
		// ReadMenuDelayedTask runs 100 ms after construction, not inside the constructor.
		runDelayed(new ReadMenuDelayedTask(this), 100L);
	}

	// Binds the current book to the reading manager and reports whether it is available.
	boolean checkBookAvailable() {
		ReadBookManager manager = ReadBookManager.getInstance();
		// Assumes the page view holds a book bean; show() checks for null, but this method does
		// not.
		manager.setBook(pageView.getBookBean().getBookId(), pageView.getBookBean().getBookName());
		return manager.isBookAvailable();
	}
	
	/**
	 * Picks the mode icon from the night-mode setting. With switchSkin true it also applies the
	 * matching skin and sets the page view's day mode. For example, after night mode is turned on,
	 * the night icon, the night skin and setDayMode(false) follow.
	 */
	private void updateTheme(boolean switchSkin) {
		boolean isNight = ReadSetting.getInstance().isNightMode();
		if(isNight) {
			changeModeIcon.setBackgroundResource(R.drawable.icon_textview_night_mode);
		} else {
			changeModeIcon.setBackgroundResource(R.drawable.icon_textview_day_mode);
		}
		if(switchSkin) {
			if(isNight) {
				SkinManager.getInstance().applyNightSkin();
			} else {
				SkinManager.getInstance().applyDaySkin();
			}
			
			pageView.setDayMode(!isNight ? true : false);
		}
	}
	
	/**
	 * 显示页面
	 */
	@Override
	protected final void startShowAnimation() {
		// 显示顶部状态栏
		topBar.setVisibility(View.VISIBLE);
		Animation animDown = getTopInAnimation();
		// Once the top bar has finished sliding in, this listener may slide the caption bar in
		// after it.
		animDown.setAnimationListener(new CaptionAnimListener(topBar));
		topBar.startAnimation(animDown);
		
		// 显示底部状态栏
		bottomBar.setVisibility(View.VISIBLE);
		Animation animUp = getBottomInAnimation();
		animUp.setAnimationListener(new BarAnimListener(bottomBar, true));
		bottomBar.startAnimation(animUp);
		
		progressBar.setProgress(pageView.getCurrentProgress());
	}

	@Override
	public final void show() {
		// The maximum is set before the progress so the position is not clamped to an older
		// maximum; with 12 chapters the bar runs from 0 to 11.
		progressBar.setMax(maxProgress);
		progressBar.setProgress(pageView.getCurrentProgress());
		CollectedBookBean book = pageView.getBookBean();
		// The add-to-shelf entry shows only for an online book that BookshelfEventHub does not
		// report as on the shelf.
		if (book == null
				|| book.isLocal()
				|| BookshelfEventHub.getInstance().isOnShelf(book.getBookId())) {
			addBookView.setVisibility(View.GONE);
		} else {
			addBookView.setVisibility(View.VISIBLE);
		}
		
		// For online books the download row shows only while DownloadTaskManager reports a
		// download in progress; for other books its visibility is left as it was.
		if(book!=null && !book.isLocal()){
			downProgressLayout.setVisibility(DownloadTaskManager.getInstance().isDownloading(book.getBookId())?View.VISIBLE:View.GONE);
		}
		
		updateTheme(false);

		super.show();
	}

	@Override
	protected final void startHideAnimation() {
		// 隐藏顶部状态栏
		topBar.setVisibility(View.GONE);
		Animation animUp = getTopOutAnimation();
		animUp.setAnimationListener(new BarAnimListener(topBar, false));
		topBar.startAnimation(animUp);
		
		// 隐藏底部状态栏
		bottomBar.setVisibility(View.GONE);
		Animation animDown = getBottomOutAnimation();
		animDown.setAnimationListener(new BarAnimListener(bottomBar, false));
		bottomBar.startAnimation(animDown);
		
		// The caption bar is hidden at once, with no animation.
		captionBar.setVisibility(View.GONE);
	}

	@Override
	public void dismiss() {
		// Unless back was used, closing the menu re-shows the ReadActivity's global push view if
		// one exists and is not closed.
		if (!pushHandled) {
			if (activity instanceof ReadActivity) {
				GlobalPushReadView pushReadView = ((ReadActivity)activity).getGlobalPushReadView();
				if (pushReadView != null && !pushReadView.isClosed()) {
					pushReadView.show();
				}
			}
		}
		super.dismiss();
	}

	public final void setChapterCount(int count) {
		// For example, 12 chapters give a maximum of 11, the last zero-based index.
		maxProgress = count - 1;
	}

	public final void updateCaptionBar() {
		// Online books only. The current chapter's caption is set with fixed colours, but the
		// helper is disabled, and CaptionAnimListener shows the caption bar only while the helper
		// reports it is enabled.
		if (bookBean != null && !bookBean.isLocal()) {
			captionBarHelper.setCaption(ReadBookManager.getInstance().getCurrentChapter().getCaption());
			captionBarHelper.setEnabled(false);
			captionBarHelper.setBackgroundColor(activity.getResources().getColor(R.color.local_background));
			captionBarHelper.setTextColor(activity.getResources().getColor(R.color.textviewer_caption_bar_text_color));
			captionBarHelper.refresh();
		}
	}

	class BarAnimListener implements Animation.AnimationListener {
		private boolean hideOnEnd;
		private View target;

		public BarAnimListener(View target, boolean hideOnEnd) {
			this.target = target;
			this.hideOnEnd = hideOnEnd;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Start and end do nothing here; a repeating animation clears the target's animation.
			target.clearAnimation();
		}
	}

	/**
	 * After the top bar finishes sliding in, the caption bar slides in from the top if the caption
	 * helper is enabled.
	 */
	final class CaptionAnimListener extends BarAnimListener {
		public CaptionAnimListener(View target) {
			super(target, false);
		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			super.onAnimationEnd(animation);
			if (captionBarHelper != null && captionBarHelper.isEnabled()) {
				captionBar.setVisibility(View.VISIBLE);
				Animation captionIn = getTopInAnimation();
				captionIn.setAnimationListener(new BarAnimListener(captionBar, false));
				captionBar.startAnimation(captionIn);
			}
		}
	}

	final class MenuClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			// Back and the middle area skip the isClickAllowed call; every other id makes it with
			// this menu's hash code.
			if (view.getId() != R.id.top_back && view.getId() != R.id.middle_view) {
				CoverImageLoader.isClickAllowed(ReadMenu.this.hashCode(), 0);
			}
			switch (view.getId()) {
			case R.id.top_back:
				// Back hides the menu and marks the push view as handled before notifying the
				// callback, so the dismiss() at the end does not re-show the push view.
				hideMenu();
				pushHandled = true;
				if (menuCallback != null) {
					menuCallback.onBackClick();
				}
				break;
			case R.id.txt_download:
				if (menuCallback != null) {
					menuCallback.onDownloadClick();
				}
				break;
			case R.id.textView_comment:
				if(pageView != null && pageView.getBookBean() != null){
					CoverImageLoader.openComments(activity,pageView.getBookBean().getBookId() , pageView.getBookBean().getBookName());
				}
				hideMenuWithoutAnimation();
				break;
			case R.id.txt_menu:
				// Created once and reused, so its book fields come from the page view as it was on
				// first open.
				if (plusMenu == null) {
					plusMenu = new PlusMenu(activity, pageView);
				}
				plusMenu.show();
				break;
			case R.id.b_menu_pre_btn:
				pageView.prevChapter();
				break;
			case R.id.b_menu_next_btn:
				pageView.nextChapter();
				break;
			case R.id.b_menu_catalog_btn:
				if (menuCallback != null) {
					menuCallback.onCatalogClick();
				}
				break;
			case R.id.b_menu_play_btn:
				if (menuCallback != null) {
					menuCallback.onPlayClick();
				}
				break;
			case R.id.b_menu_setting_btn:
				StatisticsReporter.onEvent(70003, "阅读—菜单—设置");
				if (settingMenu == null) {
					settingMenu = new SettingMenu(activity, pageView);
				}
				// The setting menu is reused, so updateViews() refreshes it before each show.
				settingMenu.updateViews();
				settingMenu.show();
				break;
			case R.id.b_menu_sroll_btn:
				StatisticsReporter.onEvent(70015, "阅读-滚屏按钮");
				pageView.startAutoScroll();
				break;
			case R.id.add_book_menu:
				CollectedBookBean book = pageView.getBookBean();
				// The next show() hides this entry if BookshelfEventHub then reports the book as
				// on the shelf.
				if (book != null) {
					BookshelfDataManager.getInstance().addToShelf(book.getBookName(), book.getBookId(), true, null);
				}
				
				break;
			case R.id.change_mode:
				boolean isNight = ReadSetting.getInstance().isNightMode();
				// Flips night mode, then updateTheme(true) switches the icon, the skin and the
				// page view's day mode together.
				ReadSetting.getInstance().setNightMode(!isNight);
				updateTheme(true);
				break;
			}
			// Every click, including the middle area and the back button, ends by dismissing the
			// menu.
			dismiss();
		}
	}
}
