package com.qd.smreader.bookshelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.lrlisten.R;
import com.qd.smreader.bookshelf.processor.BookshelfProcessor;

/**
 * The shelf's "+" menu: import a local file or import over Wi-Fi.
 */
public final class BookshelfAddMenu {
    private final Activity activity;

    private BookshelfAddMenu(Activity activity) {
        this.activity = activity;
    }

    public static BookshelfAddMenu from(Activity activity) {
        return new BookshelfAddMenu(activity);
    }

    public void show() {
        // One processor is made per showing and shared by both choices.
        final BookshelfProcessor processor = new BookshelfProcessor(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.bookshelf_add_title)
                .setItems(R.array.bookshelf_add_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 of bookshelf_add_menu is local import and every other index is
                        // Wi-Fi import, so the array's order must match.
                        if (which == 0) {
                            processor.openLocalImport();
                        } else {
                            processor.openWifiImport();
                        }
                    }
                }).show();
    }
}
