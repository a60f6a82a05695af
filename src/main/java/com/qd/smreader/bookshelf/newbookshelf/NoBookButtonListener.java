/*
 * Click handler for the empty-shelf buttons. The wifi button opens wifi import and the native
 * button opens local import, both through the bookshelf's processor. Any other view id is ignored.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.view.View;

import com.app.lrlisten.R;

final class NoBookButtonListener implements View.OnClickListener {
    final NewBookshelf bookshelf;

    NoBookButtonListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookshelf_nobook_wifi:
                bookshelf.processor.openWifiImport();
                return;
            case R.id.bookshelf_nobook_native:
                bookshelf.processor.openLocalImport();
                return;
        }
    }
}
