/*
 * Routes each click in PlusMenu to its action, then always dismisses the menu. Ids without a case,
 * such as the empty area and the cancel button, only dismiss.
 */
package com.qd.smreader.newreader.ui.view.menu;

import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.newreader.model.manager.ReadBookManager;
import com.qd.smreader.util.ErrorReportHelper;

final class PlusMenuClickListener implements View.OnClickListener {
	final PlusMenu plusMenu;

	PlusMenuClickListener(PlusMenu plusMenu) {
		this.plusMenu = plusMenu;
	}

	@Override
		public final void onClick(View view) {
			switch (view.getId()) {
			case R.id.textview_detail: // 书籍详情
				plusMenu.openBookDetail();
				break;
			case R.id.add_or_delete_bookmark:
				plusMenu.pageView.toggleBookmark();
				break;
			case R.id.report_error: // 报错
				// 报错有奖-阅读页—报错（60020）
				StatisticsReporter.onEvent(60020, "报错有奖-阅读页—报错");
				// Passes the id, name and key that PlusMenu captured when it was built.
				ErrorReportHelper.reportError(plusMenu.activity, plusMenu.bookId, plusMenu.bookName, plusMenu.bookKey);
				break;
			case R.id.autobuy_next:
				// The new state is the inverse of the view's selection, which show() syncs with
				// ReadBookManager. Only switching it on is logged.
				boolean isCheck = !view.isSelected();
				ReadBookManager.getInstance().setAutoBuyNext(isCheck);
				plusMenu.autoBuyView.setSelected(isCheck);
				plusMenu.autoBuyTickView.setVisibility(isCheck ? View.VISIBLE : View.GONE);
				if (isCheck) {
					StatisticsReporter.onEvent(70010, "阅读—菜单—自动购买下一章");
				}
				break;
			default:
				break;
			}
			plusMenu.dismiss();
		}
	}
