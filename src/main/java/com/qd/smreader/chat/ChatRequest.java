package com.qd.smreader.chat;

import android.os.AsyncTask;

import com.app.lrlisten.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qd.http.okhttp.HttpRequestHelper;
import com.qd.smreader.ApplicationInit;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.common.UrlHelper;
import com.qd.smreader.common.data.DataPullover;
import com.qd.smreader.download.DownloadFactory;
import com.qd.smreader.download.HttpDownloader;
import com.qd.smreaderlib.util.LogUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The chat's backend requests. Replies are JSON with resultState (10000 = done) and a message.
 */
public final class ChatRequest {
    /** A chat request's steps: onStart begins it; the result or the failure's message follows. */
    interface Callback {
        void onStart(Object obj);

        void onSuccess(Object obj);

        void onFailure(Object obj);
    }

    /** Shows the reply's message whatever the outcome. */
    static final class ToastCallback implements Callback {
        @Override
        public void onStart(Object obj) {
        }

        @Override
        public void onSuccess(Object obj) {
            ToastUtils.show(message((JsonObject) obj));
        }

        @Override
        public void onFailure(Object obj) {
            ToastUtils.show((String) obj);
        }
    }

    private ChatRequest() {
    }

    /** Fetches a backend path; the reply, or null when the server can't be reached. Blocking. */
    public static JsonObject fetch(String path) {
        // A one-element array lets the callback hand back its result. It is read right after
        // download returns, so this relies on the download being blocking.
        final JsonObject[] reply = new JsonObject[1];
        HttpDownloader.getInstance(DownloadFactory.HttpType.get).download(UrlHelper.formatUrl(path), new DownloadFactory.Callback() {
            @Override
            public void onSuccess(Object result, String url) {
                reply[0] = JsonParser.parseString(String.valueOf(result)).getAsJsonObject();
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged; the reply stays null.
                LogUtils.e(e);
            }
        });
        return reply[0];
    }

    static boolean isDone(JsonObject reply) {
        // A null reply is never done; done means resultState equals DataPullover.RESULT_OK.
        return reply != null && reply.get("resultState").getAsInt() == DataPullover.RESULT_OK;
    }

    /** The reply's message; the network message when there is no reply. */
    static String message(JsonObject reply) {
        if (reply == null) {
            return ApplicationInit.appContext.getString(R.string.current_net_suck);
        }
        // Null when the reply carries no message.
        return reply.has("message") ? reply.get("message").getAsString() : null;
    }

    /** Fetches the path off the main thread: onSuccess gets a done reply, onFailure the message. */
    static void send(final String path, final Callback callback) {
        // The fetch runs off the main thread and onPostExecute on it, so callbacks can touch
        // views. Callback.onStart is not called here.
        new AsyncTask<Void, Void, JsonObject>() {
            @Override
            protected JsonObject doInBackground(Void... params) {
                return fetch(path);
            }

            @Override
            protected void onPostExecute(JsonObject reply) {
                if (isDone(reply)) {
                    callback.onSuccess(reply);
                } else {
                    callback.onFailure(message(reply));
                }
            }
        }.execute();
    }

    /** Uploads a picture; its URL on the server, or null. Blocking. */
    static String upload(byte[] picture) {
        Request request = new Request.Builder().url(UrlHelper.formatUrl("chat/picture/upload"))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), picture)).build();
        // The response is closed on every path; any failure, bad JSON included, gives null.
        try (Response response = HttpRequestHelper.client().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return isDone(reply) ? reply.get("url").getAsString() : null;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
