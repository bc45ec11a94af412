/*
 * Lists posts for one topic label passed in the keyword extra, loading them page by page through
 * SearchTopicPresenter into a pull-to-refresh list. initView and onRefresh reset page to 1 and
 * empty allData before each request, and onLoadMore increments page. The presenter answers through
 * showData, which appends to allData and republishes the whole list. It also calls finishRefresh,
 * finishLoadMore and showNoMoreData, which end the refresh layout's states.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.SearchPostsAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.presenter.SearchTopicPresenter;
import com.dalreno.made.ui.iView.ISearchTopicView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicActivity extends BaseHeaderActivity<SearchTopicPresenter> implements ISearchTopicView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.search_posts_RecyclerView)
    RecyclerView searchPostsRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SearchTopicPresenter presenter;
    private SearchPostsAdapter searchPostsAdapter;
    // 获取更多
    private int page = 1;
    private String keyword;
    /**
     * Every page received since the last reset, in arrival order; showData rebuilds the adapter's
     * list from it each time.
     */
    private List<SearchPostsBean> allData = new ArrayList<>();


    @Override
    protected HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchTopicPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // A missing extra leaves keyword null; the title then reads "#null#", and
        // TextUtils.isEmpty treats it as empty in refresh and load-more.
        keyword = getIntent().getStringExtra("keyword");
        headerView.setTitleLabelText("#" + keyword + "#");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);//加载更多是由框架回调onLoadMore()方法执行的
        refreshLayout.setEnableAutoLoadMore(true);//启动列表惯性滑动到底部时自动加载更多
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchTopicActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchPostsRecyclerView.setLayoutManager(linearLayoutManager);
        searchPostsAdapter = new SearchPostsAdapter(this,new ArrayList<>(),0);
        searchPostsRecyclerView.setAdapter(searchPostsAdapter);
        page = 1;
        // Clearing allData before the first request makes showData's running total start from
        // zero.
        allData.clear();
        presenter.searchLabel(keyword, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
        } else {
            // page is raised before the request, so after the initial page 1 the requests ask for
            // pages 2, 3 and so on.
            page++;
            presenter.searchLabel(keyword, page);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
        } else {
            page = 1;
            allData.clear();
            presenter.searchLabel(keyword, page);
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Resets the no-more-data flag that showNoMoreData sets, so a refreshed list can load
        // further pages again.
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
    public void showData(List<SearchPostsBean> mList) {
        allData.addAll(mList);
        // Load-more is judged on the running total, not on the last page: a first page of 7 turns
        // load-more off, while 10 or more turns it on. Pages of 10 then 4 give 14, so load-more
        // stays enabled.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter's own list is replaced with allData, so after each call it holds exactly
        // what has arrived since the last reset.
        searchPostsAdapter.getMyResults().clear();
        searchPostsAdapter.getMyResults().addAll(allData);
        searchPostsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key down: the screen finishes and the event is consumed.
                // Other keys, and back on key up, go to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
