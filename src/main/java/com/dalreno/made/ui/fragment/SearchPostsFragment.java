/*
 * Shows paged search results for a keyword in a vertical list with pull-to-refresh and load-more.
 * The keyword comes from updateArguments or, if that was never called, from the "keyword"
 * argument. A refresh or a "REFRESH_Community" message resets page to 1 and clears allData, and
 * load-more increments page. Results arrive in showData, which appends them and copies everything
 * into the adapter.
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
import com.dalreno.made.adapter.SearchPostsAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.presenter.SearchPostsPresenter;
import com.dalreno.made.ui.iView.ISearchPostsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPostsFragment extends BaseFragment<SearchPostsPresenter> implements ISearchPostsView,OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.search_posts_RecyclerView)
    RecyclerView searchPostsRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_posts_TextView)
    TextView noPostsTextView;

    private SearchPostsPresenter presenter;
    /**
     * Set by updateArguments; initView reads the argument only while this is null, so a value set
     * here wins.
     */
    private String keyword;
    private int page = 1;
    private List<SearchPostsBean> allData = new ArrayList<>();
    private SearchPostsAdapter searchPostsAdapter;

    /**
     * The value passed as pageType is stored as the "keyword" argument.
     */
    public static SearchPostsFragment newInstance(String pageType) {
        Bundle args = new Bundle();
        SearchPostsFragment fragment = new SearchPostsFragment();
        args.putString("keyword", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_posts;
    }

    @Override
    protected void initPrersenter() {
        presenter = new SearchPostsPresenter(getActivity(), this);
        presenter.init();
    }

    /**
     * Changes only the field; the next refresh, load-more or initView request uses the new
     * keyword.
     */
    public void updateArguments(String pageType) {
        this.keyword = pageType;
    }


    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchPostsRecyclerView.setLayoutManager(linearLayoutManager);
        searchPostsAdapter = new SearchPostsAdapter(getActivity(), new ArrayList<SearchPostsBean>(), 0);
        searchPostsRecyclerView.setAdapter(searchPostsAdapter);
        page = 1;
        allData.clear();
        // Falls back to the argument only when no keyword has been set.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        presenter.getSearchPostsData(keyword,page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Does not clear allData, so showData appends the next page.
        page++;
        presenter.getSearchPostsData(keyword,page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getSearchPostsData(keyword,page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Re-opens load-more after an earlier finishLoadMoreWithNoMoreData.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showErrorView() {
        // showData hides this text again when results arrive.
        noPostsTextView.setVisibility(View.VISIBLE);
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
    public void showData(List<SearchPostsBean> mList) {
        noPostsTextView.setVisibility(View.GONE);
        allData.addAll(mList);
        // Counts all accumulated results, not just this page. For example, a first page of 7 turns
        // load-more off, while 10 or more turns it on, and it stays on as later pages add to the
        // total.
        if (allData.size()<10){
            refreshLayout.setEnableLoadMore(false);
        }else {
            refreshLayout.setEnableLoadMore(true);
        }
        searchPostsAdapter.getMyResults().clear();
        searchPostsAdapter.getMyResults().addAll(allData);
        searchPostsAdapter.notifyDataSetChanged();

    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Reloads from page 1 with the current keyword; other message types only reach the
        // superclass.
        if (messageType.equals("REFRESH_Community")){
            page = 1;
            allData.clear();
            presenter.getSearchPostsData(keyword,page);
        }
    }
}
