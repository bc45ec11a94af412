/*
 * Shows a paged list of works messages, refreshed by pulling down and extended by loading more.
 * The presenter fetches one page per call and reports back through the view callbacks: showData
 * merges the page into allData and refreshes the adapter from it, and the finish and no-more-data
 * callbacks stop the refresh layout's indicators. Leaving through the header arrow or Back
 * finishes the screen and posts a refresh event on the RxBus.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.WorksMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.WorksMessageBean;
import com.dalreno.made.presenter.MessageWorksListPresenter;
import com.dalreno.made.ui.iView.IMessageWorksView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageWorksListActivity extends BaseHeaderActivity<MessageWorksListPresenter> implements IMessageWorksView, OnRefreshListener, OnLoadMoreListener, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.works_message_RecyclerView)
    RecyclerView worksMessageRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page requested from the presenter; onRefresh sets it back to 1, onLoadMore raises
     * it before asking.
     */
    private int page = 1;

    private WorksMessageAdapter worksMessageAdapter;

    private MessageWorksListPresenter presenter;

    private List<WorksMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("展示作品");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_works_list;
    }

    @Override
    protected void initPresenter() {
        // Must be set before initView, which immediately requests the first page through it.
        presenter = new MessageWorksListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        worksMessageRecyclerView.setLayoutManager(linearLayoutManager);

        worksMessageAdapter = new WorksMessageAdapter(this, new ArrayList<>());
        worksMessageRecyclerView.setAdapter(worksMessageAdapter);

        page = 1;
        allData.clear();
        presenter.getWorksMessageData(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so the first load-more after page 1 fetches page 2.
        page++;
        presenter.getWorksMessageData(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Cleared ahead of the request so page 1 replaces the old items instead of being appended
        // to them.
        allData.clear();
        presenter.getWorksMessageData(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Drops the no-more-data state from showNoMoreData so that load-more is possible again
        // after a refresh.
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
    public void showData(List<WorksMessageBean> mList) {
        allData.addAll(mList);
        // Counts everything accumulated so far: a first page of 5 disables load-more, a first page
        // of 10 enables it, and a later page of 2 keeps it on at 12.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Refills the adapter's separate list with the whole of allData before redrawing it.
        worksMessageAdapter.getMyResults().clear();
        worksMessageAdapter.getMyResults().addAll(allData);
        worksMessageAdapter.notifyDataSetChanged();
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
        // Back key-down mirrors the header arrow; returning true consumes the event so the default
        // handling does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
