/*
 * Builds the reader's secondary menu: a book header with cover and title, plus bookmark,
 * auto-buy-next, error-report and close entries, all routed to one PlusMenuClickListener. The
 * constructor sets the header and captures bookId, bookName and bookKey, which the listener reads
 * later. show() refreshes the bookmark and auto-buy state from the page view and ReadBookManager
 * on every open, then calls the base show. For local books the error-report and auto-buy entries
 * are hidden, and the detail entry does nothing.
 */
package com.qd.smreader.newreader.ui.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.netprotocol.JsonConfigManager;
import com.qd.smreader.AppConstants;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.common.view.BookCoverView;
import com.qd.smreader.common.view.TextView;
import com.qd.smreader.network.util.UrlUtils;
import com.qd.smreader.newreader.model.manager.ReadBookManager;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.zone.StyleActivity;

import java.net.URLDecoder;

public final class PlusMenu extends BaseMenu {
	private BookCoverView coverView;
	private TextView titleView;
	private View detailView;
	private TextView bookmarkView;
	/**
	 * bookId, bookName and bookKey are fixed at construction and passed by the listener to error
	 * reports.
	 */
	String bookId;
	String bookName;
	TextView autoBuyView;
	View autoBuyTickView;
	String bookKey;

	public PlusMenu(Activity activity, PageView page) {
		super(activity, page);
		
		setContentView(R.layout.layout_textview_plus_menu);

		detailView = findViewById(R.id.textview_detail);
		detailView.setOnClickListener(detailClickListener);
		coverView = (BookCoverView) findViewById(R.id.textview_detail_book_cover);
		titleView = (TextView) findViewById(R.id.textview_detail_title);
		bookmarkView = (TextView) findViewById(R.id.add_or_delete_bookmark);
		bookmarkView.setOnClickListener(detailClickListener);
		autoBuyView = (TextView) findViewById(R.id.autobuy_next);
		autoBuyView.setOnClickListener(detailClickListener);
		autoBuyTickView = findViewById(R.id.autobuy_next_tick);
		findViewById(R.id.textView_plus_menu_empty).setOnClickListener(detailClickListener);
		findViewById(R.id.report_error).setOnClickListener(detailClickListener);
		findViewById(R.id.plus_popmenu_cancel).setOnClickListener(detailClickListener);
		
		bookId = bookBean.getBookId();
		bookName = bookBean.getBookName();
		// When the bean has no name, it comes from the URL's name query parameter, URL-decoded, so
		// a value of My+Book becomes My Book.
		if (TextUtils.isEmpty(bookName)
				&& !TextUtils.isEmpty(bookBean.getUrl())) {
				bookName = URLDecoder.decode(UrlUtils.getParameter(bookBean.getUrl(), "name"));
		}
		
		bookKey = page.getBookKey();

		boolean isOnline = !bookBean.isLocal();
		// 根据是否为网络书来隐藏部分菜单按钮
		if (isOnline && !TextUtils.isEmpty(bookId)) {
			coverView.setCoverImageUrl(JsonConfigManager.getInstance()
					.getCoverImageUrl(bookId));
		} else {
			coverView.setCoverImageUrl(new Uri.Builder().scheme("res")
					.path("2130838151")
					.build().toString());
		}
		// An empty name leaves the layout's default title text.
		if (!TextUtils.isEmpty(bookName)) {
			titleView.setText(bookName);
		}
		
		// show() re-applies these visibilities on every open, so this only sets the initial state.
		if (!isOnline) {
			findViewById(R.id.report_error).setVisibility(View.GONE);
			findViewById(R.id.autobuy_next).setVisibility(View.GONE);
			findViewById(R.id.autobuy_next_tick).setVisibility(View.GONE);
		} else {
			findViewById(R.id.autobuy_next_tick).setVisibility(
					ReadBookManager.getInstance().isAutoBuyNext() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when the constructor attaches it.
	 */
	private View.OnClickListener detailClickListener = new PlusMenuClickListener(this);

	/**
	 * Online books open StyleActivity on BOOK_DETAIL_URL formatted with bookId; for local books
	 * nothing happens.
	 */
	void openBookDetail() {
		if (!bookBean.isLocal()) {
			StatisticsReporter.onEvent(70010, "阅读—菜单—查看书籍详情");
			Intent intent = new Intent(activity,
					StyleActivity.class);
			intent.putExtra("code_visit_url",
					String.format(AppConstants.BOOK_DETAIL_URL,
							bookId));
			activity.startActivity(intent);
		}
	}

	@Override
	protected final void startShowAnimation() {
		View bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.VISIBLE);
		bottomBar.startAnimation(getBottomInAnimation());
	}

	@Override
	protected final void startHideAnimation() {
		View bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		bottomBar.startAnimation(getBottomOutAnimation());
	}

	@Override
	public final void show() {
		if (bookBean.isLocal()) {
			findViewById(R.id.report_error).setVisibility(View.GONE);
			findViewById(R.id.autobuy_next).setVisibility(View.GONE);
			findViewById(R.id.autobuy_next_tick).setVisibility(View.GONE);
		} else {
			// The selection and the tick both follow ReadBookManager's flag, so a change made
			// elsewhere shows on the next open.
			autoBuyView.setSelected(ReadBookManager.getInstance().isAutoBuyNext());
			autoBuyTickView.setVisibility(ReadBookManager.getInstance().isAutoBuyNext() ? View.VISIBLE
					: View.GONE);
		}
		// Both the bookmark label and its selection follow pageView.hasBookmark(), so after a
		// toggle the next open shows the opposite label.
		bookmarkView.setSelected(pageView.hasBookmark());
		bookmarkView.setText(pageView.hasBookmark() ? R.string.remove_book_mark : R.string.add_book_mark);
		super.show();
	}
}
