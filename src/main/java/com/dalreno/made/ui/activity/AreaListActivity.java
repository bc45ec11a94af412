/*
 * Shows a refreshable list of area entries fetched by AreaListPresenter and lets the user pick
 * one. Picking an item posts that AreaListBean on the RxBus and closes the screen, so any screen
 * subscribed to AreaListBean, such as the phone binding screen, receives the choice. Results
 * arrive through showList, and finishRefresh and finishLoadMore end the SmartRefreshLayout
 * spinners.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AreaListAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.AreaListBean;
import com.dalreno.made.presenter.AreaListPresenter;
import com.dalreno.made.ui.iView.IAreaListView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseHeaderActivity<AreaListPresenter> implements IAreaListView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    private AreaListPresenter presenter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.area_RecyclerView)
    RecyclerView areaRecyclerView;
    private AreaListAdapter areaListAdapter;

    /**
     * Holds the accumulated results; the adapter's list is rebuilt from this on every showList
     * call.
     */
    private List<AreaListBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("国家/地区");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_area_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new AreaListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);//在加载更多时自动触发
        // Load-more is switched off, so only pull-to-refresh triggers a fetch, and onLoadMore has
        // nothing to do.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        areaRecyclerView.setLayoutManager(linearLayoutManager);
        areaListAdapter = new AreaListAdapter(this, new ArrayList<AreaListBean>());
        areaRecyclerView.setAdapter(areaListAdapter);

        areaListAdapter.onClickListener(new AreaListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AreaListBean areaListBean) {
                // The event is posted before finishing, so the subscriber can update its area code
                // while this screen closes.
                RxBus.getInstance().post(areaListBean);
                finish();
            }
        });

        allData.clear();
        presenter.getAreaData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing first makes the next showList replace the list rather than extend it: a first
        // fetch of 5 items followed by a refresh returning 5 leaves 5 entries, not 10.
        allData.clear();
        presenter.getAreaData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Resets the no-more-data state that showNoMoreData may have set, so footer loading can
        // work again after a refresh.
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
    public void showList(List<AreaListBean> mList) {
        // Appends the batch to allData, then copies all of allData into the adapter's own list, so
        // the adapter shows every accumulated item and not just this batch.
        allData.addAll(mList);
        areaListAdapter.getMyResults().clear();
        areaListAdapter.getMyResults().addAll(allData);
        areaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

    }
}
