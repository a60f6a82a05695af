package com.qd.smreader.newreader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qd.smreader.newreader.model.bean.CollectedBookBean;
import com.qd.smreader.util.PreferenceUtils;

/**
 * Draws the page the PageLoader gives, in day or night colours, with the sentence being read
 * highlighted. A tap on the left third turns back, on the right third forward, in the middle
 * calls the listener (the menu). Bookmarks are kept per book in the "bookmark" preferences.
 */
public class PageView extends View {
	/** A tap in the middle of the page. */
	public interface OnCenterClickListener {
		void onCenterClick();
	}

	/**
	 * Five seconds between automatic page turns.
	 */
	private static final long AUTO_SCROLL_DELAY = 5000;

	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private PageLoader loader;
	private OnCenterClickListener centerClickListener;
	private boolean dayMode = true;
	private int pageTurnStyle;
	private boolean autoScrolling;
	/**
	 * -1 means no sentence is marked.
	 */
	private int highlightStart = -1;
	/**
	 * While true, onDraw paints only the background.
	 */
	private boolean waiting;
	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			// Both the flag and a turned page are needed to go on. Otherwise the flag is cleared,
			// so isAutoScrolling reports false once nextPage turns nothing.
			if (autoScrolling && loader.nextPage()) {
				postDelayed(this, AUTO_SCROLL_DELAY);
			} else {
				autoScrolling = false;
			}
		}
	};

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 dp, e.g. 54 px at density 3.
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setPageLoader(PageLoader loader) {
		this.loader = loader;
	}

	public void setOnCenterClickListener(OnCenterClickListener listener) {
		centerClickListener = listener;
	}

	public PageLoader getPageController() {
		return loader;
	}

	public CollectedBookBean getBookBean() {
		return loader == null ? null : loader.getBook();
	}

	public String getBookKey() {
		CollectedBookBean book = getBookBean();
		// Needs a loader with a book. Local books are keyed by path, others by id.
		return book.isLocal() ? book.getPath() : book.getBookId();
	}

	/** The chapter index, the progress bar's value. */
	public int getCurrentProgress() {
		return loader.getChapter();
	}

	private String bookmarkKey() {
		// One key per page, e.g. chapter 3, page 12 gives key + "#3:12".
		return getBookKey() + "#" + loader.getChapter() + ":" + loader.getPage();
	}

	public boolean hasBookmark() {
		return (Boolean) PreferenceUtils.get("bookmark", bookmarkKey(), Boolean.FALSE, boolean.class);
	}

	public void toggleBookmark() {
		// Flips the stored value. A removed bookmark stays stored as false rather than being
		// deleted.
		PreferenceUtils.put("bookmark", bookmarkKey(), !hasBookmark(), boolean.class);
	}

	public boolean isDayMode() {
		return dayMode;
	}

	public void setDayMode(boolean dayMode) {
		this.dayMode = dayMode;
		invalidate();
	}

	public int getPageTurnStyle() {
		return pageTurnStyle;
	}

	public void setPageTurnStyle(int style) {
		pageTurnStyle = style;
	}

	public void prevChapter() {
		stopAutoScroll();
		loader.jumpToChapter(loader.getChapter() - 1);
	}

	public void nextChapter() {
		stopAutoScroll();
		loader.jumpToChapter(loader.getChapter() + 1);
	}

	public void jumpToChapter(int index) {
		stopAutoScroll();
		loader.jumpToChapter(index);
	}

	/** Turns a page every few seconds until the end of the book or a tap. */
	public void startAutoScroll() {
		autoScrolling = true;
		// Removing first keeps a repeated start from queueing two runs, which would each turn a
		// page.
		removeCallbacks(autoScroll);
		postDelayed(autoScroll, AUTO_SCROLL_DELAY);
	}

	public boolean isAutoScrolling() {
		return autoScrolling;
	}

	private void stopAutoScroll() {
		autoScrolling = false;
		removeCallbacks(autoScroll);
	}

	public boolean isHighlightEnabled() {
		return true;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	/** Marks the sentence at the offset within the paragraph starting there; true when it moved. */
	public boolean highlight(int paragraphPosition, int sentenceOffset) {
		// The offsets add up to a position in the page text. Nothing is redrawn here; the caller
		// invalidates when this returns true.
		int start = paragraphPosition + sentenceOffset;
		if (start == highlightStart) {
			return false;
		}
		highlightStart = start;
		return true;
	}

	public int getHighlightStart() {
		return highlightStart;
	}

	public boolean needTurnPage() {
		// True once the start is past the page's text, e.g. start 500 on a 480-character page.
		return highlightStart >= loader.getPageText().length();
	}

	public void resetHighlight() {
		highlightStart = -1;
	}

	public void scrollToNextPage() {
		loader.nextPage();
	}

	public void turnToNextPage(boolean animate) {
		loader.nextPage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting acts, and any tap stops auto-scrolling. Returning true for every
		// event keeps the whole gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			stopAutoScroll();
			float x = event.getX();
			// Thirds of the width, e.g. at 1080 px: below 360 goes back, above 720 goes forward.
			if (x < getWidth() / 3f) {
				loader.prevPage();
			} else if (x > getWidth() * 2 / 3f) {
				loader.nextPage();
			} else if (centerClickListener != null) {
				centerClickListener.onCenterClick();
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Painted before the checks below, so an empty or waiting page still shows the mode's
		// colour.
		canvas.drawColor(dayMode ? Color.rgb(0xF5, 0xEF, 0xDC) : Color.rgb(0x1E, 0x1E, 0x1E));
		if (loader == null || waiting) {
			return;
		}
		String text = loader.getPageText();
		SpannableString spanned = new SpannableString(text);
		if (highlightStart >= 0 && highlightStart < text.length()) {
			int end = highlightStart;
			// The sentence runs to the first of these marks. The span takes end + 1 to include the
			// mark, clamped when no mark is found and end is the text length.
			while (end < text.length() && "。！？!?；;\n".indexOf(text.charAt(end)) < 0) {
				end++;
			}
			spanned.setSpan(new BackgroundColorSpan(Color.rgb(0x9C, 0xD6, 0x8C)), highlightStart,
					Math.min(text.length(), end + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		paint.setColor(dayMode ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
		// The margin is 1/16 of the width on each side, e.g. 67 px at 1080. The max keeps the
		// layout width at least 1 while the view has no width yet.
		int padding = getWidth() / 16;
		StaticLayout layout = new StaticLayout(spanned, paint, Math.max(1, getWidth() - 2 * padding),
				Layout.Alignment.ALIGN_NORMAL, 1.3f, 0, false);
		// The top margin equals the side margin.
		canvas.translate(padding, padding);
		layout.draw(canvas);
	}
}
