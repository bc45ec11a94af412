/*
 * Binds chat messages to rows of item_chat_message, one row per EMMessage in listData. For each
 * row it compares the sender with userId to pick a side. It then shows only that side's avatar,
 * loads it from the message's "headImageUrl" attribute and moves the text bubble to the same side.
 * The adapter reads the caller's list directly, so the caller must notify it after changing that
 * list.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.utils.LoadImageUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * The messages of one private chat: time, text and the sender's avatar, the peer's on the left and
 * the user's own on the right.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {

    private Context context;
    private List<EMMessage> listData;
    /**
     * Compared with each message's sender. A message from this id goes on the left and a message
     * from any other id goes on the right.
     */
    private String userId;

    public ChatMessageAdapter(Context context, List<EMMessage> listData, String userId) {
        this.context = context;
        this.listData = listData;
        this.userId = userId;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        EMMessage message = listData.get(position);
        // True for any sender other than userId, so a message sent by userId is laid out as the
        // peer's.
        boolean mine = !userId.equals(message.getFrom());
        holder.time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        // The unused avatar is INVISIBLE rather than GONE, so it still takes up its space in the
        // row.
        holder.leftAvatar.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
        holder.rightAvatar.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
        // A message without the attribute passes an empty string as the address.
        LoadImageUtils.loadCircleImage(context, message.getStringAttribute("headImageUrl", ""), mine ? holder.rightAvatar : holder.leftAvatar);
        holder.content.setText(message.getBody().getMessage());
        // The bubble's parent must be a FrameLayout, or this cast throws ClassCastException.
        // Gravity is rewritten on every bind because a recycled holder may have last shown a row
        // on the other side.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.content.getLayoutParams();
        params.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
        holder.content.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView content;
        private ImageView leftAvatar;
        private ImageView rightAvatar;

        public MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            leftAvatar = itemView.findViewById(R.id.left_avatar);
            rightAvatar = itemView.findViewById(R.id.right_avatar);
        }
    }
}
