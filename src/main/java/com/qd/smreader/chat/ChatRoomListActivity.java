package com.qd.smreader.chat;

import com.qd.smreader.BaseActivity;

/**
 * The list of chat rooms (the chat issue fills it); the shelf opens it after the login gate.
 */
public class ChatRoomListActivity extends BaseActivity {
}
