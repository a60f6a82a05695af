/*
 * Handles the XML reply to a book-info request for a TtsUIView. When resultState/code reads "0",
 * the name, author, cover URL, introduction and write status are copied from the data element into
 * the view's fields and widgets, and a cover bitmap fetch starts with a CoverLoadCallback built on
 * this callback. Any other code, and any network error, falls back to a blurred default background
 * and a fixed resource cover.
 */
package com.qd.smreader.newreader.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.app.lrlisten.R;
import com.qd.http.okhttp.callback.DocumentCallback;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.util.ImageBlur;
import com.qd.smreaderlib.util.XmlUtils;

import okhttp3.Call;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class CoverCallback extends DocumentCallback {
	final TtsUIView view;

	CoverCallback(TtsUIView ttsUIView) {
		super();
		view = ttsUIView;
	}

	@Override
	public void onResponse(Object response, int id) {
		// A null document leaves the view unchanged.
		Document document = (Document) response;
		if (document != null) {
			Element docElement = document.getDocumentElement();
			// Any code text other than "0" counts as an unusable book. This includes a missing
			// code node. The title then shows the unshelved label.
			if (!"0".equals(XmlUtils.getNodeText(docElement, "resultState/code"))) {
				BitmapDrawable bgDrawable = (BitmapDrawable) CoverImageLoader.getAppContext().getResources()
						.getDrawable(R.drawable.defaultbookback);
				ImageBlur.getInstance();
				// Uses the same blur strength, 80, as onError, so both failure paths give the same
				// background.
				Bitmap bg = ImageBlur.blur(bgDrawable.getBitmap(), 80);
				view.backgroundView.setBackgroundDrawable(new BitmapDrawable(bg));

				view.coverView.setImageURI(Uri.parse("res://" + view.getContext().getPackageName() + "/2130838151"));

				view.titleView.setText(R.string.label_book_unshelve);
			} else {
				Element book = XmlUtils.getChildElement(docElement, "data");
				// Without a data element no field or widget is updated, not even the title.
				if (book != null) {
					view.bookName = XmlUtils.getNodeText(book, "bookname");
					view.titleView.setText(view.bookName);

					view.author = XmlUtils.getNodeText(book, "author");
					view.authorView.setText(view.context.getResources().getString(R.string.label_author_format, view.author));

					view.coverUrl = XmlUtils.getNodeText(book, "imgurl");
					CoverImageLoader.fetchBitmap(view.coverUrl, new CoverLoadCallback(this));
					view.coverView.setImageURI(view.coverUrl);

					view.introduction = XmlUtils.getNodeText(book, "introduction");

					view.writeStatus = XmlUtils.getNodeText(book, "writestatus");
					// An empty status leaves the status view's earlier text in place.
					if (!TextUtils.isEmpty(view.writeStatus)) {
						view.statusView.setText(view.context.getResources().getString(R.string.label_status_format, view.writeStatus));
					}
				}
			}
		}
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		BitmapDrawable bgDrawable = (BitmapDrawable) CoverImageLoader.getAppContext().getResources().getDrawable(
				R.drawable.defaultbookback);
		ImageBlur.getInstance();
		Bitmap bg = ImageBlur.blur(bgDrawable.getBitmap(), 80);
		view.backgroundView.setBackgroundDrawable(new BitmapDrawable(bg));

		view.coverView.setImageURI(Uri.parse("res://" + view.getContext().getPackageName() + "/2130838151"));
	}
}
