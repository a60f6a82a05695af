package com.qd.smreader.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.lrlisten.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qd.netprotocol.NdDataHelper;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.chat.data.BookRoomData;
import com.qd.smreader.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms; tapping one opens it.
 */
public class ChatRoomListActivity extends BaseActivity implements ChatRequest.Callback {
    /**
     * Kept in the same order as the adapter's rows, so a tapped row's position is also its index
     * here.
     */
    final List<BookRoomData> rooms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_list);
        ((android.widget.TextView) findViewById(R.id.chat_room_list_title)).setText(R.string.chat_rooms);
        ListView listView = (ListView) findViewById(R.id.chat_room_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookRoomData room = rooms.get(position);
                // The room screen is opened by book id and room type, not by room id.
                startActivity(new Intent(ChatRoomListActivity.this, ChatRoomActivity.class).putExtra("book_id", room.bookId)
                        .putExtra("room_type", room.roomType));
            }
        });
        // This is ChatRequest.Callback's onStart(Object), not the lifecycle onStart(); it starts
        // the first load, and the argument goes unused.
        onStart(null);
    }

    @Override
    public void onStart(Object obj) {
        showWaiting(0);
        ChatRequest.send("chat/rooms", this);
    }

    @Override
    public void onSuccess(Object obj) {
        hideWaiting();
        // Both lists are cleared together so their indexes stay aligned; a reload replaces the
        // rooms instead of appending.
        rooms.clear();
        adapter.clear();
        // Each element of the reply's "rooms" array becomes one room and one row.
        for (JsonElement element : ((JsonObject) obj).getAsJsonArray("rooms")) {
            BookRoomData room = NdDataHelper.gson().fromJson(element, BookRoomData.class);
            rooms.add(room);
            adapter.add(getString(R.string.chat_room_title_format, room.roomName, room.userCount));
        }
    }

    @Override
    public void onFailure(Object obj) {
        hideWaiting();
        ToastUtils.show((String) obj);
    }
}
