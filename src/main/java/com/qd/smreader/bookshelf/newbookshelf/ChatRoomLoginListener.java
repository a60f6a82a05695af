/*
 * Login callback that, once the user is logged in, starts the chat room list activity with the
 * bookshelf activity as the launching context.
 */
package com.qd.smreader.bookshelf.newbookshelf;

import android.content.Intent;

import com.qd.smreader.chat.ChatRoomListActivity;
import com.qd.smreader.zone.account.LoginManager;

final class ChatRoomLoginListener implements LoginManager.LoginCallback {
    final NewBookshelf bookshelf;

    ChatRoomLoginListener(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void logined() {
        Intent intent = new Intent(bookshelf, ChatRoomListActivity.class);
        bookshelf.startActivity(intent);
    }
}
