package com.qd.smreader.chat.socket;

import com.google.gson.JsonObject;
import com.qd.smreader.chat.ChatRequest;
import com.qd.smreaderlib.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one chat socket: a line of JSON per frame each way. The server's address comes from
 * the backend ("chat/socket").
 */
public final class ChatSocketManager {
    /** Hears each frame the server sends, on the socket's reading thread. */
    public interface OnFrameListener {
        void onFrame(String frame);
    }

    /**
     * Created eagerly; getInstance() never returns null.
     */
    private static final ChatSocketManager INSTANCE = new ChatSocketManager();

    /**
     * Copy-on-write so addListener can run while the reading thread is looping over the listeners.
     */
    private final List<OnFrameListener> listeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private PrintWriter writer;

    public static ChatSocketManager getInstance() {
        return INSTANCE;
    }

    /** Opens the socket in the background unless it is open. */
    public void connect() {
        // Returns at once, and the result of open() is discarded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, "chat-connect").start();
    }

    /** Opens the socket unless it is open; blocking. */
    public synchronized boolean open() {
        if (isConnected()) {
            return true;
        }
        JsonObject address = ChatRequest.fetch("chat/socket");
        // When there is no address or no port, nothing is attempted and the result is false.
        if (address == null || !address.has("port")) {
            return false;
        }
        try {
            final Socket opened = new Socket(address.get("host").getAsString(), address.get("port").getAsInt());
            socket = opened;
            // Autoflush is on, so each println is sent at once.
            writer = new PrintWriter(new OutputStreamWriter(opened.getOutputStream(), StandardCharsets.UTF_8), true);
            // Each socket gets its own reading thread, which holds that socket so its ending can
            // be told apart from a newer one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    read(opened);
                }
            }, "chat-read").start();
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    private void read(Socket opened) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(opened.getInputStream(), StandardCharsets.UTF_8));
            // A null line means the server closed the connection; the loop ends and closed() runs.
            for (String line; (line = reader.readLine()) != null; ) {
                // Listeners run on this thread, so a slow listener delays the next frame.
                for (OnFrameListener listener : listeners) {
                    listener.onFrame(line);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        closed(opened);
    }

    private synchronized void closed(Socket opened) {
        // Fields are cleared only if this is still the current socket, so an old reader cannot
        // clear a newer connection.
        if (socket == opened) {
            socket = null;
            writer = null;
        }
        try {
            opened.close();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public synchronized boolean isConnected() {
        // Stays true until the reader sees the end or an error; this does not probe the
        // connection.
        return socket != null;
    }

    /** Writes one frame; false when the socket is not open or the write failed. */
    public synchronized boolean send(String frame) {
        if (writer == null || frame == null) {
            return false;
        }
        writer.println(frame);
        // PrintWriter swallows IOExceptions; checkError() flushes and reports whether any
        // occurred.
        return !writer.checkError();
    }

    public void addListener(OnFrameListener listener) {
        listeners.add(listener);
    }
}
