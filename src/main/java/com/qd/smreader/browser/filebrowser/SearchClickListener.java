/*
 * Toggles the browser's search. In search mode a tap leaves it: searchPosition goes back to -1,
 * the keyboard is hidden and the list is refreshed. Otherwise the typed keyword is read and, if it
 * is not empty, the search starts at position 0 through message 7030 on the browser's handler.
 */
package com.qd.smreader.browser.filebrowser;

import android.text.TextUtils;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.util.CoverImageLoader;

// 搜索按钮被点击
final class SearchClickListener implements View.OnClickListener {
    final FileBrowser browser;

    SearchClickListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        if (this.browser.searchMode) {
            this.browser.searching = false;
            this.browser.searchPosition = -1;
            CoverImageLoader.hideKeyboard(this.browser.getCurrentFocus());
            this.browser.refreshFileList();
            this.browser.updateSearchBar();
        } else {
            FileBrowser.readSearchInput(this.browser);
            this.browser.searching = true;
            if (!TextUtils.isEmpty(this.browser.searchKeyword)) {
                this.browser.searchPosition = 0;
                this.browser.updateSearchBar();
                this.browser.handler.sendEmptyMessage(7030);
            } else {
                // An empty or null keyword only shows a toast, and no message is sent.
                ToastUtils.show(R.string.nullforsearch);
            }
        }
    }
}
