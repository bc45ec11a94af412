/*
 * Shows a paged, scrollable list of users matching the search keyword, with pull-to-refresh and
 * load-more. onResume and onRefresh reset page to 1, empty the accumulated allData and request the
 * first page, while onLoadMore requests the next one. Each page reaching showData is appended to
 * allData and copied into the adapter, and load-more is turned off while fewer than 10 users have
 * arrived in total. finishRefresh, finishLoadMore, showNoMoreData and showErrorView end the
 * gestures or show the empty label.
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
import com.dalreno.made.adapter.SearchUserAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.SearchUsersBean;
import com.dalreno.made.presenter.SearchUserPresenter;
import com.dalreno.made.ui.iView.ISearchUserView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户
 */
public class SearchUserFragment extends BaseFragment<SearchUserPresenter> implements ISearchUserView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.search_user_RecyclerView)
    RecyclerView searchUserRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_user_TextView)
    TextView noUserTextView;
    private SearchUserAdapter searchUserAdapter;
    private SearchUserPresenter presenter;
    /**
     * Null until updateArguments sets it or onResume reads the "keyword" argument.
     */
    private String keyword;
    /**
     * One-based page number sent with each request; changed before the request is made.
     */
    private int page = 1;
    /**
     * Holds every page received since the last reset; the adapter's list is rebuilt from it on
     * each showData.
     */
    private List<SearchUsersBean> allData = new ArrayList<>();

    public static SearchUserFragment newInstance(String mContent) {
        SearchUserFragment f = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString("keyword", mContent);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void initPrersenter() {
        presenter = new SearchUserPresenter(getActivity(),this);
        presenter.init();
    }

    /**
     * Only stores the text; the next onResume or refresh uses it.
     */
    public void updateArguments(String mContent) {
        keyword = mContent;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Automatic load-more only matters once showData has enabled load-more.
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchUserRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list and 0 as the third argument; showData fills the adapter's own
        // list later.
        searchUserAdapter = new SearchUserAdapter(getActivity(),new ArrayList<>(),0);
        searchUserRecyclerView.setAdapter(searchUserAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after the first page, page goes from 1 to 2 and page 2 is requested.
        page += 1;
        presenter.getSearchUserData(keyword,page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing first makes the incoming first page replace the list instead of adding to it.
        allData.clear();
        presenter.getSearchUserData(keyword,page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears the state left by showNoMoreData so load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showErrorView() {
        // Shows only the label; rows already in the adapter stay visible.
        noUserTextView.setVisibility(View.VISIBLE);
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
    public void showData(List<SearchUsersBean> mList) {
        noUserTextView.setVisibility(View.GONE);

        allData.addAll(mList);
        // The check uses the running total, not the page size. Example: a first page of 7 gives 7
        // and disables load-more; a first page of 10 enables it, and a following page of 3 gives
        // 13, which keeps it enabled.
        if (allData.size() < 10){
            refreshLayout.setEnableLoadMore(false);
        }else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Clearing before adding keeps the adapter's list an exact copy of allData, so no row
        // appears twice.
        searchUserAdapter.getMyResults().clear();
        searchUserAdapter.getMyResults().addAll(allData);
        searchUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A keyword from updateArguments wins over the argument.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        // Each resume starts again from page 1 and drops pages loaded earlier.
        page = 1;
        allData.clear();
        presenter.getSearchUserData(keyword,page);
    }
}
