package com.qd.smreader.chat.socket;

import android.net.Uri;

import com.qd.smreader.ApplicationInit;
import com.qd.smreaderlib.util.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The chat socket (the chat issue completes it): one connection to the backend's host.
 */
public final class ChatSocketManager {
    private static final ChatSocketManager INSTANCE = new ChatSocketManager();

    private volatile Socket socket;

    public static ChatSocketManager getInstance() {
        return INSTANCE;
    }

    /** Opens the connection off the main thread, unless it is open. */
    public void connect() {
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            return;
        }
        final Uri root = Uri.parse(ApplicationInit.baseUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket connection = new Socket();
                try {
                    connection.connect(new InetSocketAddress(root.getHost(), root.getPort()), 5000);
                    socket = connection;
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }).start();
    }
}
