package com.qd.smreader.newreader.model.bean;

/**
 * The book open in the reader: a local text file (path) or an online book (id) of the backend.
 */
public final class CollectedBookBean {
	private final String bookId;
	private final String bookName;
	private final String url;
	private final String path;

	public CollectedBookBean(String bookId, String bookName, String url, String path) {
		this.bookId = bookId;
		this.bookName = bookName;
		this.url = url;
		this.path = path;
	}

	public String getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}

	public boolean isLocal() {
		// A non-null path makes the book local even when bookId is also set, and an empty path
		// still counts.
		return path != null;
	}
}
