/*
 * Runnable that, when run, opens the chat socket connection through the shared ChatSocketManager
 * on whatever thread runs it.
 */
package com.qd.smreader.bookshelf.newbookshelf;

final class SocketConnectRunnable implements Runnable {
    final NewBookshelf bookshelf;

    SocketConnectRunnable(NewBookshelf bookshelf) {
        super();
        this.bookshelf = bookshelf;
    }

    @Override
    public final void run() {
        com.qd.smreader.chat.socket.ChatSocketManager.getInstance().connect();
    }
}
