/*
 * Shows a paged list of system messages that can be refreshed by pulling down and extended by
 * loading more. Each request to the presenter fetches one page, and the presenter answers through
 * the view callbacks: showData adds the page to allData and rebuilds the adapter contents, while
 * the finish and no-more-data callbacks end the refresh layout's indicators. Closing by the header
 * arrow or Back posts a refresh event on the RxBus.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.SystemMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.presenter.MessageSystemListPresenter;
import com.dalreno.made.ui.iView.IMessageSystemView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemListActivity extends BaseHeaderActivity<MessageSystemListPresenter> implements IMessageSystemView, OnRefreshListener, OnLoadMoreListener, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.system_message_RecyclerView)
    RecyclerView systemMessageRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number passed to the presenter, starting at 1; refresh resets it and load-more
     * increments it first.
     */
    private int page = 1;

    private SystemMessageAdapter systemMessageAdapter;

    private MessageSystemListPresenter presenter;

    private List<SystemMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("系统消息");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_system_list;
    }

    @Override
    protected void initPresenter() {
        // initView uses this presenter to request page 1, so it has to be created before initView
        // runs.
        presenter = new MessageSystemListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        systemMessageRecyclerView.setLayoutManager(linearLayoutManager);

        systemMessageAdapter = new SystemMessageAdapter(this, new ArrayList<>());
        systemMessageRecyclerView.setAdapter(systemMessageAdapter);

        page = 1;
        allData.clear();
        presenter.getSystemMessage(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Bumped before requesting, so after the initial page 1 the first load-more asks for page
        // 2.
        page++;
        presenter.getSystemMessage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Emptying here makes the next showData start a fresh list; the old items stay visible
        // until that data arrives.
        allData.clear();
        presenter.getSystemMessage(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears a no-more-data state set by showNoMoreData, so load-more can fire again after
        // refreshing.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showData(List<SystemMessageBean> mList) {
        allData.addAll(mList);
        // Uses the running total rather than the page size: 6 items on page 1 turns load-more off,
        // 10 turns it on, and 14 after page 2 keeps it on.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter's own list is cleared and refilled with all of allData, then the whole list
        // is redrawn.
        systemMessageAdapter.getMyResults().clear();
        systemMessageAdapter.getMyResults().addAll(allData);
        systemMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftImageClicked() {
        finish();
        RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
    }

    @Override
    public void onRightTextClicked() {

    }

    @Override
    public void onRightImageClicked() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of Back, like the header arrow; returning true stops the
        // default back behaviour from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
