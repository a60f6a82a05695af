package com.qd.smreader.newreader.model.manager;

import com.qd.smreader.util.PreferenceUtils;

/**
 * The online book being read: its chapters, the current one and the auto-buy choice.
 */
public final class ReadBookManager {
	/** A chapter of the book. */
	public static final class Chapter {
		private final int index;
		private final String caption;

		public Chapter(int index, String caption) {
			this.index = index;
			this.caption = caption;
		}

		public int getIndex() {
			return index;
		}

		public String getCaption() {
			return caption;
		}
	}

	private static final ReadBookManager INSTANCE = new ReadBookManager();

	private String bookId;
	private String bookName;
	private String loadedBookId;
	private int chapterCount;
	private Chapter currentChapter;

	public static ReadBookManager getInstance() {
		return INSTANCE;
	}

	public void setBook(String bookId, String bookName) {
		this.bookId = bookId;
		this.bookName = bookName;
	}

	public String getBookName() {
		return bookName;
	}

	/** Told by the page loader once the book's chapter list has come. */
	public void setChapters(String bookId, int count) {
		// The id is kept with the count so isBookAvailable can ignore a count that belongs to an
		// earlier book.
		loadedBookId = bookId;
		chapterCount = count;
	}

	public void setCurrentChapter(Chapter chapter) {
		currentChapter = chapter;
	}

	/** Whether the book set has its chapters loaded. */
	public boolean isBookAvailable() {
		// This is false until setChapters has run for the same id given to setBook. It is also
		// false when that book has no chapters.
		return bookId != null && bookId.equals(loadedBookId) && chapterCount > 0;
	}

	public Chapter getCurrentChapter() {
		return currentChapter;
	}

	public boolean isAutoBuyNext() {
		// False when nothing has been stored.
		return (Boolean) PreferenceUtils.get("setting", "autoBuyNext", Boolean.FALSE, boolean.class);
	}

	public void setAutoBuyNext(boolean autoBuy) {
		PreferenceUtils.put("setting", "autoBuyNext", autoBuy, boolean.class);
	}
}
