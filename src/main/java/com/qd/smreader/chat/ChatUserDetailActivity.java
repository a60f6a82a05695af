package com.qd.smreader.chat;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.google.gson.JsonObject;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;

/**
 * A chat user's page (extra "user_id", a number or a string): the name and how often the user
 * spoke.
 */
public class ChatUserDetailActivity extends BaseActivity implements ChatRequest.Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_user_detail);
        // The extra may be a number or a string, and both become text here; for example, 42
        // becomes "42".
        onStart(String.valueOf(getIntent().getExtras().get("user_id")));
    }

    @Override
    public void onStart(Object userId) {
        // The id is encoded so characters such as '&' or spaces cannot break the query.
        ChatRequest.send("chat/user?userid=" + Uri.encode((String) userId), this);
    }

    @Override
    public void onSuccess(Object obj) {
        JsonObject reply = (JsonObject) obj;
        ((TextView) findViewById(R.id.chat_user_name)).setText(reply.get("userName").getAsString());
        ((TextView) findViewById(R.id.chat_user_messages)).setText(getString(R.string.chat_user_messages, reply.get("messageCount").getAsInt()));
    }

    @Override
    public void onFailure(Object obj) {
        ToastUtils.show((String) obj);
    }
}
