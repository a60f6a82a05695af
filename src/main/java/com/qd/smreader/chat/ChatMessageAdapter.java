package com.qd.smreader.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.chat.data.ChatMessageData;
import com.qd.smreader.chat.view.ChatPictureView;
import com.qd.smreader.util.CoverImageLoader;
import com.qd.smreader.zone.session.ZoneDataHelper;

import java.util.List;

/**
 * The room's messages: the user's own on the right, the others' on the left with a report button.
 * Avatars and pictures are fetched for each row.
 */
final class ChatMessageAdapter extends BaseAdapter {
    /**
     * A size in pixels.
     */
    static final class Size {
        final int width;
        final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    static final class ViewHolder {
        View mineRow;
        View otherRow;
        View mineAvatarView;
        View otherAvatarView;
        TextView otherNameView;
        TextView mineTextView;
        TextView otherTextView;
        TextView mineStateView;
        View reportView;
        ChatPictureView minePictureView;
        ChatPictureView otherPictureView;
    }

    final Context context;
    /**
     * 40dp square, turned into pixels once per adapter.
     */
    final Size avatarSize = new Size(CoverImageLoader.dipToPx(40), CoverImageLoader.dipToPx(40));
    private final ChatRoomActivity activity;
    /**
     * The activity's own list, not a copy; its changes show after notifyDataSetChanged.
     */
    private final List<ChatMessageData> messages;

    ChatMessageAdapter(ChatRoomActivity chatRoomActivity, List<ChatMessageData> messageList) {
        this.context = chatRoomActivity;
        this.activity = chatRoomActivity;
        this.messages = messageList;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessageData getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when older pages are put in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so every field below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
            holder = new ViewHolder();
            holder.mineRow = convertView.findViewById(R.id.chat_item_mine);
            holder.otherRow = convertView.findViewById(R.id.chat_item_other);
            holder.mineAvatarView = convertView.findViewById(R.id.chat_item_mine_avatar);
            holder.otherAvatarView = convertView.findViewById(R.id.chat_item_other_avatar);
            holder.otherNameView = (TextView) convertView.findViewById(R.id.chat_item_other_name);
            holder.mineTextView = (TextView) convertView.findViewById(R.id.chat_item_mine_text);
            holder.otherTextView = (TextView) convertView.findViewById(R.id.chat_item_other_text);
            holder.mineStateView = (TextView) convertView.findViewById(R.id.chat_item_mine_state);
            holder.reportView = convertView.findViewById(R.id.chat_item_report);
            holder.minePictureView = (ChatPictureView) convertView.findViewById(R.id.chat_item_mine_picture);
            holder.otherPictureView = (ChatPictureView) convertView.findViewById(R.id.chat_item_other_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatMessageData message = getItem(position);
        // Only a non-null user id equal to the current user's counts as mine; a missing id puts
        // the message on the left.
        boolean mine = message.userId != null && message.userId.equals(ZoneDataHelper.getUserId());
        boolean picture = message.getMessageMode() == ChatMessageData.MODE_PICTURE;
        // Both sides live in one layout; one is hidden.
        holder.mineRow.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.otherRow.setVisibility(mine ? View.GONE : View.VISIBLE);
        TextView textView = mine ? holder.mineTextView : holder.otherTextView;
        ChatPictureView pictureView = mine ? holder.minePictureView : holder.otherPictureView;
        textView.setText(message.getMessage());
        textView.setVisibility(picture ? View.GONE : View.VISIBLE);
        pictureView.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message goes to the activity's handler with what 0.
                    activity.pictureClickHandler.obtainMessage(0, message).sendToTarget();
                }
            });
        }
        if (mine) {
            // Other send states get an empty text so a recycled row shows no stale state.
            holder.mineStateView.setText(message.sendState == ChatMessageData.SEND_FAILED ? context.getString(R.string.chat_send_failed)
                    : message.sendState == ChatMessageData.SENDING ? context.getString(R.string.chat_sending) : "");
            CoverImageLoader.fetchBitmap(message.avatarUrl, new AvatarCallback(this, holder));
            if (picture) {
                CoverImageLoader.fetchBitmap(message.getPictureUrl(), new MineBackgroundCallback(this, holder, message));
            }
        } else {
            holder.otherNameView.setText(message.userName);
            // Only the others' messages can be reported.
            holder.reportView.setOnClickListener(new ReportClickListener(this, message));
            CoverImageLoader.fetchBitmap(message.avatarUrl, new OtherAvatarCallback(this, holder));
            if (picture) {
                CoverImageLoader.fetchBitmap(message.getPictureUrl(), new OtherBackgroundCallback(this, holder, message));
            }
        }
        return convertView;
    }
}
