package com.qd.smreader.newreader.widget.page;

import android.os.Handler;
import android.os.Looper;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.download.DownloadFactory;
import com.qd.smreader.download.HttpDownloader;
import com.qd.smreader.listen.SpeechText;
import com.qd.smreader.newreader.model.bean.CollectedBookBean;
import com.qd.smreader.newreader.model.manager.ReadBookManager;
import com.qd.smreaderlib.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The pages of the open book: a local text file cut into chapters at "第…章" lines, or an online
 * book whose chapter list and chapters come from the backend (cached on disk). It also keeps
 * which page speech has reached.
 */
public final class PageLoader {
	/** Told when the page shown changes or a chapter has come. */
	public interface OnPageChangeListener {
		void onPageChanged();
	}

	static final int PAGE_CHARS = 200;
	/**
	 * A heading is an optionally indented "第", 1 to 9 characters, then 章, 回 or 节, and any text
	 * after.
	 */
	private static final Pattern CHAPTER_LINE = Pattern.compile("^\\s*第[^\\n]{1,9}[章回节].*$");
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final CollectedBookBean book;
	private final List<String> titles = new ArrayList<>();
	private final List<String> contents = new ArrayList<>();
	private OnPageChangeListener listener;
	private List<String> pages = new ArrayList<>();
	private int chapter;
	private int page;
	private boolean loading = true;
	/**
	 * -1 means nothing has been spoken. Otherwise it holds a getTargetIndex value.
	 */
	private int spokenPosition = -1;

	public PageLoader(CollectedBookBean book) {
		this.book = book;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public CollectedBookBean getBook() {
		return book;
	}

	/** Loads the chapter list (and the first chapter). */
	public void open() {
		if (book.isLocal()) {
			try {
				// On a read failure no chapter is added, so showChapter(0) only clears loading.
				splitChapters(new String(Files.readAllBytes(new File(book.getPath()).toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				LogUtils.e(e);
			}
			showChapter(0, false);
			return;
		}
		// The list is fetched off the main thread, but titles and contents change only in the
		// main-thread post below.
		new Thread(() -> {
			final List<String> list = new ArrayList<>();
			HttpDownloader.getInstance(DownloadFactory.HttpType.get).download(
					UrlHelper.formatUrl("book/chapters?bookId=" + book.getBookId()), new DownloadFactory.Callback() {
						@Override
						public void onSuccess(Object result, String url) {
							try {
								JSONArray array = new JSONObject(String.valueOf(result)).getJSONArray("chapters");
								for (int i = 0; i < array.length(); i++) {
									list.add(array.getString(i));
								}
							} catch (Exception e) {
								LogUtils.e(e);
							}
						}

						@Override
						public void onError(Exception e) {
							LogUtils.e(e);
						}
					});
			// The post runs once download returns, and the list holds whatever its callback added
			// by then.
			MAIN.post(() -> {
				titles.addAll(list);
				for (int i = 0; i < list.size(); i++) {
					// contents stays as long as titles, and null marks a chapter not fetched yet.
					contents.add(null);
				}
				// An empty or failed list gives a count of 0, which isBookAvailable treats as
				// unavailable.
				ReadBookManager.getInstance().setChapters(book.getBookId(), list.size());
				showChapter(0, false);
			});
		}).start();
	}

	private void splitChapters(String text) {
		StringBuilder content = new StringBuilder();
		String title = book.getBookName();
		for (String line : text.split("\n")) {
			if (CHAPTER_LINE.matcher(line).matches()) {
				// Text before the first heading becomes a chapter named after the book only if it
				// isn't blank. Later headings always close the chapter before them, even an empty
				// one.
				if (content.toString().trim().length() > 0 || !titles.isEmpty()) {
					titles.add(title);
					contents.add(content.toString().trim());
				}
				title = line.trim();
				content.setLength(0);
			} else {
				content.append(line).append('\n');
			}
		}
		// This closes the last chapter. A file with no heading becomes one chapter named after the
		// book.
		titles.add(title);
		contents.add(content.toString().trim());
	}

	public static String chapterUrl(String bookId, int index) {
		return UrlHelper.formatUrl("book/chapter?bookId=" + bookId + "&index=" + index);
	}

	public static File chapterFile(String bookId, int index) {
		// The cache holds chapters/<bookId>/<index>.json, for example chapters/42/3.json.
		return new File(new File(ApplicationInit.appContext.getCacheDir(), "chapters/" + bookId), index + ".json");
	}

	public static void saveChapter(File file, String json) {
		// This creates chapters/<bookId> on the first save. A failure shows up as the IOException
		// below.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}

	/** The chapter's text from the cache, else from the backend (saved to the cache); null on failure. */
	private static String fetchChapter(String bookId, int index) {
		final File file = chapterFile(bookId, index);
		if (!file.exists()) {
			HttpDownloader.getInstance(DownloadFactory.HttpType.get).download(chapterUrl(bookId, index),
					new DownloadFactory.Callback() {
						@Override
						public void onSuccess(Object result, String url) {
							saveChapter(file, String.valueOf(result));
						}

						@Override
						public void onError(Exception e) {
							LogUtils.e(e);
						}
					});
		}
		try {
			// The cache is read after the download call, so a failed download, a missing file or
			// JSON without "content" all give null.
			return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getString("content");
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows a chapter, at its first page or (fromEnd) its last; online chapters load first. */
	private void showChapter(final int index, final boolean fromEnd) {
		// An index out of range clears loading and leaves chapter and pages as they were.
		if (index < 0 || index >= titles.size()) {
			loading = false;
			return;
		}
		chapter = index;
		ReadBookManager.getInstance().setCurrentChapter(new ReadBookManager.Chapter(index, titles.get(index)));
		if (contents.get(index) != null) {
			pages = paginate(contents.get(index));
			// paginate always returns at least one page, so the last index is never -1.
			page = fromEnd ? pages.size() - 1 : 0;
			loading = false;
			// The next chapter is fetched ahead so that paging forward usually needs no wait.
			prefetch(index + 1);
			changed();
			return;
		}
		// Loading is set before the fetch, so meanwhile getPageText gives "" and page turns are
		// refused.
		loading = true;
		changed();
		new Thread(() -> {
			final String content = fetchChapter(book.getBookId(), index);
			MAIN.post(() -> {
				// A failed fetch is stored as "", which shows as one empty page and isn't fetched
				// again.
				contents.set(index, content == null ? "" : content);
				// If the reader moved to another chapter meanwhile, the text is kept but not
				// shown.
				if (chapter == index) {
					showChapter(index, fromEnd);
				}
			});
		}).start();
	}

	private void prefetch(final int index) {
		if (index < titles.size() && contents.get(index) == null) {
			new Thread(() -> {
				final String content = fetchChapter(book.getBookId(), index);
				MAIN.post(() -> {
					// The text is stored only if the slot is still empty, so it never overwrites
					// showChapter's result. A failure leaves null for a later retry.
					if (content != null && contents.get(index) == null) {
						contents.set(index, content);
					}
				});
			}).start();
		}
	}

	private static List<String> paginate(String content) {
		List<String> result = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		for (String paragraph : content.split("\n")) {
			String rest = paragraph;
			// Paragraphs are joined with '\n' while they fit PAGE_CHARS. A paragraph too long for
			// an empty page is cut: 450 characters give 200, 200, then 50 carried on.
			while (current.length() + rest.length() > PAGE_CHARS) {
				if (current.length() > 0) {
					result.add(current.toString());
					current.setLength(0);
				} else {
					result.add(rest.substring(0, PAGE_CHARS));
					rest = rest.substring(PAGE_CHARS);
				}
			}
			if (current.length() > 0) {
				current.append('\n');
			}
			current.append(rest);
		}
		// An empty chapter still gives one empty page, so pages.get(page) has something to return.
		if (current.length() > 0 || result.isEmpty()) {
			result.add(current.toString());
		}
		return result;
	}

	private void changed() {
		if (listener != null) {
			listener.onPageChanged();
		}
	}

	public String getPageText() {
		return loading ? "" : pages.get(page);
	}

	public int getChapterCount() {
		return titles.size();
	}

	public List<String> getChapterTitles() {
		return titles;
	}

	public int getChapter() {
		return chapter;
	}

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return pages.size();
	}

	public boolean nextPage() {
		if (loading) {
			return false;
		}
		if (page < pages.size() - 1) {
			page++;
			changed();
			return true;
		}
		if (hasNextChapter()) {
			showChapter(chapter + 1, false);
			return true;
		}
		return false;
	}

	public boolean prevPage() {
		if (loading) {
			return false;
		}
		if (page > 0) {
			page--;
			changed();
			return true;
		}
		if (chapter > 0) {
			showChapter(chapter - 1, true);
			return true;
		}
		return false;
	}

	public void jumpToChapter(int index) {
		if (index >= 0 && index < titles.size()) {
			showChapter(index, false);
		}
	}

	public boolean hasNextChapter() {
		return chapter < titles.size() - 1;
	}

	/** The last page of the book. */
	public boolean isLastPage() {
		// This is never true while a chapter loads, whatever pages still holds.
		return !loading && !hasNextChapter() && page == pages.size() - 1;
	}

	/** The last page of its chapter. */
	public boolean isChapterEnd() {
		return !loading && page == pages.size() - 1;
	}

	/** Fills the speech text with the page shown, or with the next page once this one was spoken. */
	public boolean fillSpeechText(SpeechText speechText, float skip) {
		if (!isPageReady()) {
			return false;
		}
		// If the page shown was already spoken, move on. Nothing is given at the book's end or
		// while the next chapter is loading.
		if (spokenPosition == getTargetIndex() && (!nextPage() || !isPageReady())) {
			return false;
		}
		String text = getPageText();
		// skip is the fraction already read: 0.5 on a 200-character page starts at character 100,
		// and 1 or more gives "".
		speechText.text.append(text.substring(Math.min(text.length(), (int) (skip * text.length()))));
		spokenPosition = getTargetIndex();
		return true;
	}

	/** Speech was stopped: the page shown is spoken again from its start. */
	public void resetSpoken() {
		spokenPosition = -1;
	}

	public void turnToNextPage() {
		nextPage();
	}

	/** The position of the page shown. */
	public int getTargetIndex() {
		// The position is the chapter times 100000 plus the page, so chapter 3, page 7 gives
		// 300007. It is unique while chapters have fewer than 100000 pages.
		return chapter * 100000 + page;
	}

	/** The position of the page last given to speech (-1 none). */
	public int getCurrentIndex() {
		return spokenPosition;
	}

	public boolean isPageReady() {
		return !loading;
	}

	/** Pages after the one shown in this chapter. */
	public int getRemainingCount() {
		// 0 while loading.
		return loading ? 0 : pages.size() - 1 - page;
	}
}
