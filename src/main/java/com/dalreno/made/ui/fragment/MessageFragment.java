package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ConversationListAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.MessageHomeBean;
import com.dalreno.made.model.MessageHomeItem;
import com.dalreno.made.presenter.MessageFragmentPresenter;
import com.dalreno.made.ui.activity.ConversationListActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MessageAnnouncementActivity;
import com.dalreno.made.ui.activity.MessageCommentListActivity;
import com.dalreno.made.ui.activity.MessageFansListActivity;
import com.dalreno.made.ui.activity.MessagePraiseListActivity;
import com.dalreno.made.ui.activity.MessageSystemListActivity;
import com.dalreno.made.ui.activity.MessageWorksListActivity;
import com.dalreno.made.ui.iView.IMessageView;
import com.dalreno.made.utils.UserManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;

/**
 * The message tab: one row per kind of message with its latest entry and unread count, plus the
 * private chat row. Views are bound by MessageFragment_ViewBinding.
 */
public class MessageFragment extends BaseFragment<MessageFragmentPresenter> implements IMessageView, OnRefreshListener {

    SmartRefreshLayout refreshLayout;
    TextView titleTv;
    ImageView commentIv;
    TextView commentUserTextView;
    TextView commentTextView;
    TextView commentUnreadCount;
    RelativeLayout commentRelativeLayout;
    ImageView praiseIv;
    TextView praiseUserTextView;
    TextView praiseTextView;
    TextView praiseUnreadCount;
    RelativeLayout praiseRelativeLayout;
    ImageView fansIv;
    TextView fansUserTextView;
    TextView fansTextView;
    TextView fansUnreadCount;
    RelativeLayout fansRelativeLayout;
    ImageView productIv;
    TextView productUserTextView;
    TextView productTextView;
    TextView productUnreadCount;
    RelativeLayout productRelativeLayout;
    ImageView letterIv;
    TextView letterTimeTextView;
    TextView letterUserTextView;
    TextView letterTextView;
    RelativeLayout letterRelativeLayout;
    ImageView systemIv;
    TextView systemTimeTextView;
    TextView systemTextView;
    RelativeLayout systemRelativeLayout;
    ImageView noticeIv;
    TextView noticeTimeTextView;
    TextView noticeTextView;
    RelativeLayout noticeRelativeLayout;
    TextView commentTimeTextView;
    TextView praiseTimeTextView;
    TextView fansTimeTextView;
    TextView worksTimeTextView;
    TextView letterUnreadCount;
    TextView systemUnreadCount;
    TextView noticeUnreadCount;
    TextView loginTextView;
    RelativeLayout loginLayout;
    RelativeLayout emptyLayout;
    TextView commentTitleTextView;
    TextView praiseTitleTextView;
    TextView fansTitleTextView;
    TextView worksTitleTextView;
    TextView letterTitleTextView;
    TextView systemTitleTextView;
    TextView noticeTitleTextView;

    private MessageFragmentPresenter presenter;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initPrersenter() {
        presenter = new MessageFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        setView();
    }

    private void setView() {
        emptyLayout.setVisibility(View.GONE);
        if (UserManager.getIns().getUser() != null) {
            loginLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            presenter.messageHome();
            showChat();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.messageHome();
        showChat();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessageData(MessageHomeBean bean) {
        showItem(bean.getComment(), commentUserTextView, commentTextView, commentTimeTextView, commentUnreadCount);
        showItem(bean.getPraise(), praiseUserTextView, praiseTextView, praiseTimeTextView, praiseUnreadCount);
        showItem(bean.getFans(), fansUserTextView, fansTextView, fansTimeTextView, fansUnreadCount);
        showItem(bean.getWorks(), productUserTextView, productTextView, worksTimeTextView, productUnreadCount);
        showItem(bean.getSystem(), null, systemTextView, systemTimeTextView, systemUnreadCount);
        showItem(bean.getNotice(), null, noticeTextView, noticeTimeTextView, noticeUnreadCount);
    }

    private void showItem(MessageHomeItem item, TextView user, TextView content, TextView time, TextView count) {
        if (user != null) {
            user.setText(item != null && item.getNickName() != null ? item.getNickName() : "");
        }
        content.setText(item != null && item.getContent() != null ? item.getContent() : "");
        time.setText(item != null && item.getTime() != null ? item.getTime() : "");
        showCount(count, item != null ? item.getUnreadCount() : 0);
    }

    private void showCount(TextView count, int number) {
        count.setText(number > 99 ? "99+" : String.valueOf(number));
        count.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The private chat row: the unread count of all conversations and the latest message.
     */
    private void showChat() {
        EMMessage last = null;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage message = conversation.getLastMessage();
            if (message != null && (last == null || message.getMsgTime() > last.getMsgTime())) {
                last = message;
            }
        }
        if (last != null) {
            ConversationListAdapter.setUserNick(last.getUserName(), letterUserTextView);
            letterTextView.setText(last.getBody().getMessage());
            letterTimeTextView.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        } else {
            letterUserTextView.setText("");
            letterTextView.setText("");
            letterTimeTextView.setText("");
        }
        showCount(letterUnreadCount, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_RelativeLayout:
                presenter.open(MessageCommentListActivity.class);
                break;
            case R.id.praise_RelativeLayout:
                presenter.open(MessagePraiseListActivity.class);
                break;
            case R.id.fans_RelativeLayout:
                presenter.open(MessageFansListActivity.class);
                break;
            case R.id.product_RelativeLayout:
                presenter.open(MessageWorksListActivity.class);
                break;
            case R.id.letter_RelativeLayout:
                presenter.open(ConversationListActivity.class);
                break;
            case R.id.system_RelativeLayout:
                presenter.open(MessageSystemListActivity.class);
                break;
            case R.id.notice_RelativeLayout:
                presenter.open(MessageAnnouncementActivity.class);
                break;
            case R.id.login_TextView:
                startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            case "REFRESH_MESSAGE_FRAGMENT":
            case "LOGOUT_REFERSH":
                setView();
                break;
            case "Refresh_unread_message":
                showChat();
                break;
        }
    }

    @Override
    protected void refreshLogin() {
        super.refreshLogin();
        setView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getIns().getUser() != null) {
            showChat();
        }
    }
}
