/*
 * Shows a paged list of praise messages with pull-to-refresh and load-more. The presenter fetches
 * one page per request and calls back into this view: showData merges each page into allData and
 * refills the adapter, while the finish and no-more-data callbacks stop the refresh layout's
 * indicators. Leaving by the header arrow or Back closes the screen and posts a refresh event on
 * the RxBus.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PraiseMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.PraiseMessageBean;
import com.dalreno.made.presenter.MessagePraiseListPresenter;
import com.dalreno.made.ui.iView.IMessagePraiseView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessagePraiseListActivity extends BaseHeaderActivity<MessagePraiseListPresenter> implements IMessagePraiseView, OnRefreshListener, OnLoadMoreListener, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.praise_message_RecyclerView)
    RecyclerView praiseMessageRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page number sent to the presenter; reset to 1 on refresh and bumped before each
     * load-more request.
     */
    private int page = 1;
    private PraiseMessageAdapter praiseMessageAdapter;

    private MessagePraiseListPresenter presenter;

    private List<PraiseMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("赞");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_praise_list;
    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before initView runs, because initView asks it for the first
        // page.
        presenter = new MessagePraiseListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        praiseMessageRecyclerView.setLayoutManager(linearLayoutManager);

        praiseMessageAdapter = new PraiseMessageAdapter(this, new ArrayList<>());
        praiseMessageRecyclerView.setAdapter(praiseMessageAdapter);

        page = 1;
        allData.clear();
        presenter.getPraiseMessage(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incrementing before the call means the first load-more requests page 2 after the initial
        // page 1.
        page++;
        presenter.getPraiseMessage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Cleared before the request so the next showData replaces rather than appends; the
        // adapter still shows the old items until then.
        allData.clear();
        presenter.getPraiseMessage(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Resets any no-more-data state left by showNoMoreData so loading more works again after a
        // refresh.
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
    public void showData(List<PraiseMessageBean> mList) {
        allData.addAll(mList);
        // Checks the accumulated total, not the page size: a first page of 7 items disables
        // load-more, 10 enables it, and adding 3 more keeps it on at 13.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter keeps its own list, so it is emptied and refilled with every item in allData
        // before redrawing.
        praiseMessageAdapter.getMyResults().clear();
        praiseMessageAdapter.getMyResults().addAll(allData);
        praiseMessageAdapter.notifyDataSetChanged();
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
        // Only the key-down of Back is handled, matching the header arrow; returning true consumes
        // the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
