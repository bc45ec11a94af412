/*
 * Shows a user's favorited posts as a paged list inside a SmartRefreshLayout, with a presenter
 * fetching each page. initView reads userId and type from the arguments, wires the refresh and
 * load-more callbacks to this fragment, and asks for page 1. The presenter answers through
 * showList, showEmptyView, finishRefresh, finishLoadMore or showNoMoreData. page and allData are
 * shared state: initView, refresh and the REFRESH_Community message reset both, load-more advances
 * page, and each showList appends to allData and copies all of it into the adapter.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.HomepagePostsAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.presenter.HomepageCollectPresenter;
import com.dalreno.made.ui.iView.IHomepageCollectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomepageCollectFragment extends BaseFragment<HomepageCollectPresenter> implements IHomepageCollectView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them.
     */
    private static String USERID = "userId";
    private static String TYPE = "type";
    @BindView(R.id.homepage_collect_RecyclerView)
    RecyclerView homepageCollectRecyclerView;
    private HomepageCollectPresenter presenter;
    private String userId;
    private int type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Holds the items of every page loaded since the last reset. The adapter's list is rebuilt
     * from it on each showList.
     */
    private List<HomepagePostsBean> allData = new ArrayList();
    private HomepagePostsAdapter homepagePostsAdapter;
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Putting userId and type in the arguments Bundle lets Android restore them when it recreates
     * the fragment; a plain constructor parameter would be lost.
     */
    public static HomepageCollectFragment newInstance(String userId, int type) {
        HomepageCollectFragment fragment = new HomepageCollectFragment();
        Bundle args = new Bundle();
        args.putString(USERID, userId);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage_collect;
    }

    @Override
    protected void initPrersenter() {
        // initView calls presenter.getUserFavoriteList, so the presenter must already exist by
        // then or that call throws a NullPointerException.
        presenter = new HomepageCollectPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // With no arguments, userId stays null and type stays 0, so showEmptyView uses the wording
        // for the user's own profile.
        if (bundle != null){
            userId = bundle.getString(USERID);
            type = bundle.getInt(TYPE);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts switched off and is switched on only by showList, once enough items
        // have arrived.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        homepageCollectRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, which showList fills later. This list always
        // passes 1 as the third argument, whatever the value of type.
        homepagePostsAdapter = new HomepagePostsAdapter(getActivity(), new ArrayList(),1);
        homepageCollectRecyclerView.setAdapter(homepagePostsAdapter);

        page = 1;
        allData.clear();
        presenter.getUserFavoriteList(userId,page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears the no-more-data state set by showNoMoreData, so load-more works again after a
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
    public void showList(List<HomepagePostsBean> mList) {
        noData.setVisibility(View.GONE);
        allData.addAll(mList);
        // The check uses the accumulated total, not the size of the last page. With a first page
        // of 6 items load-more stays off. With 10 it turns on and stays on for later pages,
        // because the total only grows until the next reset.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Clearing and then refilling from allData keeps the adapter's list equal to allData in
        // the same order; notifyDataSetChanged redraws the whole list.
        homepagePostsAdapter.getMyResults().clear();
        homepagePostsAdapter.getMyResults().addAll(allData);
        homepagePostsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        noData.setVisibility(View.VISIBLE);
        // A positive type selects the wording for another user's favorites; zero or negative
        // selects the user's own.
        if (type > 0){
            noData.setText("他还没有收藏过帖子");
        }else {
            noData.setText("您还没有收藏过帖子");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page goes up before the request, so the presenter receives the next page number, for
        // example 2 after the first load.
        page = page + 1;
        presenter.getUserFavoriteList(userId,page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getUserFavoriteList(userId,page);
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // messageType must be non-null, because equals is called on it.
        if (messageType.equals("REFRESH_Community")){
            page = 1;
            allData.clear();
            presenter.getUserFavoriteList(userId,page);
        }
    }
}
