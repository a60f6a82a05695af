package com.qd.smreader.chat;

import android.os.Bundle;
import android.widget.TextView;

import com.qd.smreader.BaseActivity;

/**
 * A chat user's page, opened with the extra "user_id" (the chat area completes it).
 */
public class ChatUserDetailActivity extends BaseActivity {
    TextView userView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userView = new TextView(this);
        Bundle extras = getIntent().getExtras();
        userView.setText(String.valueOf(extras == null ? null : extras.get("user_id")));
        setContentView(userView);
    }
}
