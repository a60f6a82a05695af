package com.qd.smreader.browser.filebrowser;

import android.view.View;

import java.io.File;

/**
 * "Add to shelf": imports the chosen file on a worker thread.
 */
final class AddToShelfListener implements View.OnClickListener {
    final FileBrowser browser;

    AddToShelfListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        // Read at click time; the view is never used, so this is also called with null.
        File file = browser.selectedFile;
        // Nothing happens when no file is chosen or the choice is a folder.
        if (file == null || !file.isFile()) {
            return;
        }
        // The import runs off the main thread.
        new Thread(new BookshelfImportRunnable(this, file, file.getName())).start();
    }
}
