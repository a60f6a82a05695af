package com.qd.smreader.chat;

import com.qd.smreader.BaseActivity;

/**
 * Bare chat screen for the account area's filters (the chat issue writes it in full).
 */
public class ChatRoomListActivity extends BaseActivity {
}
