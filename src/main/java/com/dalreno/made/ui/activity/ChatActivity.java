/*
 * Shows a private chat through the Hyphenate chat client (EMClient). init reads "userId" and
 * "nickName" from the intent, saves the nick as a contact, binds the adapter to the shared
 * messages list, registers the message listener and loads the chat once. refresh rebuilds the
 * whole list from the conversation each time it runs: on opening, after a send and when a message
 * from this user arrives. It then posts "Refresh_unread_message" on RxBus so other screens can
 * update their unread counts. The listener is removed in onDestroy.
 */
package com.dalreno.made.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ChatMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.hx.HxHelper;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Set in init. The listener calls userId.equals, so userId must be non-null by the time
     * messages arrive.
     */
    private String userId;
    /**
     * The adapter holds this same list, and refresh clears and refills it in place rather than
     * replacing it.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // Messages from other users are ignored. One refresh reloads the whole
                // conversation, so the loop returns after the first match.
                if (userId.equals(message.getFrom())) {
                    // refresh touches the adapter and the RecyclerView, so it is posted to the UI
                    // thread.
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
            EaseUser contact = new EaseUser(userId);
            contact.setNick(nickName);
            // The existing avatar is copied over so that saving the new nick does not drop it.
            EaseUser known = HxHelper.getInstance().getContactList(this).get(userId);
            if (known != null) {
                contact.setAvatar(known.getAvatar());
            }
            HxHelper.getInstance().saveContact(contact);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // stackFromEnd keeps a short chat pinned to the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(this, messages, userId);
        chatRecyclerView.setAdapter(adapter);
        // The listener is registered before the first load, and onDestroy removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        messages.clear();
        if (conversation != null) {
            // The messages are marked read before the unread event below is posted, so listeners
            // see the updated counts.
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // The last index is size - 1, and an empty list is skipped because it would give -1.
            chatRecyclerView.scrollToPosition(messages.size() - 1);
        }
        RxBus.getInstance().post("Refresh_unread_message");
    }

    @OnClick(R.id.send_TextView)
    public void onViewClicked() {
        // Input that is only whitespace sends nothing and stays in the box.
        String text = chatEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        LoginData user = UserManager.getIns().getUser();
        // With no logged-in user, the message goes out without the name and avatar attributes.
        if (user != null) {
            message.setAttribute("username", user.getNickName());
            message.setAttribute("headImageUrl", user.getHeadImg());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        chatEditText.setText("");
        // The sent message is already in the conversation, so this refresh shows it at once.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
