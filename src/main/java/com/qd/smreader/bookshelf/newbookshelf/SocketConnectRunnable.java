package com.qd.smreader.bookshelf.newbookshelf;

/**
 * Starts the chat socket connection through its shared manager.
 */
final class SocketConnectRunnable implements Runnable {
    final NewBookshelf bookshelf;

    SocketConnectRunnable(NewBookshelf newbookshelf) {
        super();
        bookshelf = newbookshelf;
    }

    @Override
    public final void run() {
        com.qd.smreader.chat.socket.ChatSocketManager.getInstance().connect();
    }
}
