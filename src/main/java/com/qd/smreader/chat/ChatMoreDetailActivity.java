package com.qd.smreader.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's details (extra "room_id"): its name and members; tapping a member opens the member.
 */
public class ChatMoreDetailActivity extends BaseActivity implements ChatRequest.Callback {
    /**
     * Parallel to the adapter's rows: row i shows member i's name and opens member i.
     */
    final List<String> memberIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_list);
        ListView listView = (ListView) findViewById(R.id.chat_room_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ChatMoreDetailActivity.this, ChatUserDetailActivity.class).putExtra("user_id", memberIds.get(position)));
            }
        });
        // The Callback's onStart(Object), not the activity's lifecycle onStart().
        onStart(getIntent().getStringExtra("room_id"));
    }

    @Override
    public void onStart(Object roomId) {
        // The room id is URL-encoded into the query.
        ChatRequest.send("chat/members?roomid=" + Uri.encode((String) roomId), this);
    }

    @Override
    public void onSuccess(Object obj) {
        // Only done replies reach here; they are read as having roomName, userCount and members.
        JsonObject reply = (JsonObject) obj;
        ((TextView) findViewById(R.id.chat_room_list_title)).setText(getString(R.string.chat_room_title_format,
                reply.get("roomName").getAsString(), reply.get("userCount").getAsInt()));
        for (JsonElement element : reply.getAsJsonArray("members")) {
            memberIds.add(element.getAsJsonObject().get("userId").getAsString());
            adapter.add(element.getAsJsonObject().get("userName").getAsString());
        }
    }

    @Override
    public void onFailure(Object obj) {
        ToastUtils.show((String) obj);
    }
}
