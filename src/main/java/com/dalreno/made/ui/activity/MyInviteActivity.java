/*
 * Shows the user's invitation count and a paged invite list, refreshed by pulling down and
 * extended by loading more. The presenter fetches one page per request and calls showData, which
 * keeps the whole response for the rule link, displays its count, merges its list into allData and
 * refills the adapter. Tapping the rule label opens a rule description through the presenter once
 * a response has arrived. Both header actions simply close the screen.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.MyInviteAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.InviteListBean;
import com.dalreno.made.presenter.MyInvitePresenter;
import com.dalreno.made.ui.iView.IMyInviteView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends BaseHeaderActivity<MyInvitePresenter> implements IMyInviteView, OnRefreshListener, OnLoadMoreListener, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.invite_TextView)
    TextView inviteTextView;
    @BindView(R.id.invite_rule_TextView)
    TextView inviteRuleTextView;
    @BindView(R.id.my_invite_RecyclerView)
    RecyclerView myInviteRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.general_empty_Layout)
    RelativeLayout generalEmptyLayout;

    /**
     * One-based page; set to 1 by initView and onRefresh and incremented before each load-more
     * request.
     */
    private int page = 1;

    private MyInviteAdapter myInviteAdapter;
    private MyInvitePresenter presenter;
    /**
     * Latest response, null until the first showData; onViewClicked needs it for the rule text.
     */
    private InviteListBean inviteListData;

    private List<InviteListBean.ListBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("我的邀请");
        headerView.setRightLabelText("去邀请");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyInvitePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        // Vertical scrolling is switched off for the list itself, so it does not scroll
        // independently of the screen around it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        myInviteRecyclerView.setLayoutManager(linearLayoutManager);

        myInviteAdapter = new MyInviteAdapter(this, new ArrayList<>());
        myInviteRecyclerView.setAdapter(myInviteAdapter);

        page = 1;
        allData.clear();
        presenter.fetchData(page);
    }

    @OnClick(R.id.invite_rule_TextView)
    public void onViewClicked() {
        // the rule text only arrives with the first page of data
        if (inviteListData == null) {
            return;
        }
        // Hands the rule from the latest response, together with the label's trimmed text, to the
        // presenter.
        presenter.startRuleDescription(inviteListData.getRule(), inviteRuleTextView.getText().toString().trim());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        presenter.fetchData(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Emptied before fetching so page 1 replaces the old items rather than adding to them.
        allData.clear();
        presenter.fetchData(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Undoes showNoMoreData so load-more works again after the refresh.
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
    public void showData(InviteListBean inviteListBean) {
        // Any arriving data hides the empty-state layout.
        generalEmptyLayout.setVisibility(View.GONE);
        this.inviteListData = inviteListBean;
        // Concatenation turns the count into a string before it is set on the label.
        inviteTextView.setText("" + inviteListBean.getCount());
        allData.addAll(inviteListBean.getList());
        // The threshold uses the accumulated total: 4 items on page 1 leaves load-more off, while
        // 12 items turns it on.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter's own list is emptied and refilled from allData, then redrawn.
        myInviteAdapter.getMyResults().clear();
        myInviteAdapter.getMyResults().addAll(allData);
        myInviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightTextClicked() {
        // The right header label closes the screen the same way as the left arrow.
        finish();
    }

    @Override
    public void onRightImageClicked() {

    }
}
