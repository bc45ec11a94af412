/*
 * Lists every chat conversation known to EMClient's chat manager, newest last message first.
 * refresh copies the conversations into a new list, sorts it, replaces the adapter's contents in
 * place and toggles the empty text. It runs on every onResume and on any incoming message. The
 * listener is registered in initView and removed in onDestroy.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ConversationListAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.ConversationListPresenter;
import com.dalreno.made.ui.iView.IConversationView;
import com.dalreno.made.widget.HeaderView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Private chat conversations, the latest first. A row opens ChatActivity (see the adapter).
 */
public class ConversationListActivity extends BaseHeaderActivity<ConversationListPresenter> implements IConversationView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.conversation_RecyclerView)
    RecyclerView conversationRecyclerView;
    @BindView(R.id.empty_TextView)
    TextView emptyTextView;

    private ConversationListPresenter presenter;
    private ConversationListAdapter conversationListAdapter;

    /**
     * Unlike the chat screen, a message from any sender triggers a refresh, since any conversation
     * can change order.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("私信");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initPresenter() {
        // refresh dereferences conversationListAdapter, so initView must have run before the first
        // onResume.
        presenter = new ConversationListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        conversationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        conversationListAdapter = new ConversationListAdapter(this, new ArrayList<EMConversation>(), this);
        conversationRecyclerView.setAdapter(conversationListAdapter);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * A conversation with no messages gets time 0, so it sorts to the end.
     */
    private static long lastMessageTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0L : last.getMsgTime();
    }

    private void refresh() {
        // The map's values are copied into a new list so that they can be sorted.
        List<EMConversation> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Comparing b against a gives descending order. For example, times 200 and 100 put
                // 200 first. Long.compare also avoids the overflow that subtracting could cause.
                return Long.compare(lastMessageTime(b), lastMessageTime(a));
            }
        });
        // The adapter keeps its own list, so its contents are replaced rather than handing it a
        // new list.
        conversationListAdapter.getMyResults().clear();
        conversationListAdapter.getMyResults().addAll(list);
        conversationListAdapter.notifyDataSetChanged();
        emptyTextView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made while ChatActivity was open, such as new
        // messages and read state.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the listener would keep calling refresh on a destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
