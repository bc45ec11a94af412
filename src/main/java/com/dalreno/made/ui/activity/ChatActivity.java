package com.dalreno.made.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.hx.HxHelper;
import com.dalreno.made.hx.UserDao;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One private chat: the messages with the user "userId" (oldest first, marked read while shown)
 * and a text input. Sent messages carry the sender's nick and avatar as the attributes
 * "username" and "headImageUrl", which the receiving side reads.
 */
public class ChatActivity extends BaseHeaderActivity {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.chat_RecyclerView)
    RecyclerView chatRecyclerView;
    @BindView(R.id.chat_EditText)
    EditText chatEditText;

    private String userId;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                if (userId.equals(message.getFrom())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected HeaderView getHeaderView() {
        String nickName = getIntent().getStringExtra("nickName");
        headerView.setTitleLabelText(TextUtils.isEmpty(nickName) ? userId : nickName);
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            // Records the name for this chat id, as a received message does, so the chat shows it before any answer.
            Map<String, EaseUser> contacts = HxHelper.getInstance().getContactList(this);
            EaseUser contact = new EaseUser(userId);
            contact.setNick(nickName);
            if (contacts.containsKey(userId)) {
                contact.setAvatar(contacts.get(userId).getAvatar());
            }
            contacts.put(userId, contact);
            new UserDao(this).saveContactList(Collections.singletonList(contact));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this);
        chatRecyclerView.setAdapter(adapter);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            chatRecyclerView.scrollToPosition(messages.size() - 1);
        }
        RxBus.getInstance().post("Refresh_unread_message");
    }

    @OnClick(R.id.send_TextView)
    public void onViewClicked() {
        String text = chatEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        LoginData user = UserManager.getIns().getUser();
        if (user != null) {
            message.setAttribute("username", user.getNickName());
            message.setAttribute("headImageUrl", user.getHeadImg());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        chatEditText.setText("");
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private final Context context;

        MessageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            EMMessage message = messages.get(position);
            boolean mine = !userId.equals(message.getFrom());
            holder.time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.leftAvatar.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
            holder.rightAvatar.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
            LoadImageUtils.loadCircleImage(context, message.getStringAttribute("headImageUrl", ""), mine ? holder.rightAvatar : holder.leftAvatar);
            holder.content.setText(message.getBody().getMessage());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.content.getLayoutParams();
            params.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
            holder.content.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        ImageView leftAvatar;
        ImageView rightAvatar;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            leftAvatar = itemView.findViewById(R.id.left_avatar);
            rightAvatar = itemView.findViewById(R.id.right_avatar);
        }
    }
}
