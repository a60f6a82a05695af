/*
 * Handles a tap on an item of the file operation menu. It clears the browser's menu flag and
 * dismisses its dialog, then either opens the follow-up dialog from createOperationDialog or maps
 * the menu array and the tapped index to an operation and performs it.
 */
package com.qd.smreader.browser.filebrowser;

import android.content.DialogInterface;

import com.app.lrlisten.R;

// 文件操作菜单选项点击
final class FileOperationClickListener implements DialogInterface.OnClickListener {
    final FileBrowser browser;
    final int operation;

    FileOperationClickListener(FileBrowser browser, int operation) {
        this.browser = browser;
        this.operation = operation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.browser.operationMenuShowing = false;
        if (this.browser.operationDialog != null) {
            this.browser.operationDialog.dismiss();
        }
        if (this.operation == R.array.fileoperations_2) {
            this.browser.createOperationDialog().show();
        } else {
            FileBrowser.performOperation(this.browser, FileBrowser.resolveOperation(this.operation, which));
        }
    }
}
