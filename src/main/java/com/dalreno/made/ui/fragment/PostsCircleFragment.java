/*
 * Shows a paged list of strings in a RecyclerView with pull-to-refresh and load-more from a
 * SmartRefreshLayout. Gestures reset or advance a page counter and ask the presenter for that
 * page. The presenter reports back through showList and the finish callbacks. allData builds up
 * every page loaded since the last reset and is copied into the adapter on each delivery.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PostsCircleAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.presenter.PostsCircleFragmentPresenter;
import com.dalreno.made.ui.iView.IPostsCircleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PostsCircleFragment extends BaseFragment<PostsCircleFragmentPresenter> implements IPostsCircleView, OnRefreshListener, OnLoadMoreListener  {

    @BindView(R.id.posts_circle_RecyclerView)
    RecyclerView postsCircleRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PostsCircleAdapter postsCircleAdapter;
    /**
     * Created in initPrersenter; initView calls fetchData on it, so it must be set before initView
     * runs.
     */
    private PostsCircleFragmentPresenter presenter;

    /**
     * Pages count from 1; a refresh returns to 1 and each load-more asks for the next one.
     */
    private int page = 1;
    /**
     * Holds every item received since the last reset, in arrival order, so the adapter can be
     * rebuilt from one list.
     */
    private List<String> allData = new ArrayList<>();

    public static PostsCircleFragment newInstance() {
        Bundle args = new Bundle();
        PostsCircleFragment fragment = new PostsCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posts_circle;
    }

    @Override
    protected void initPrersenter() {
        presenter = new PostsCircleFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);//刷新
        refreshLayout.setOnLoadMoreListener(this);//加载
        // Lets the refresh layout fire onLoadMore on its own when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);//自动加载更多

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        postsCircleRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled only through showList.
        postsCircleAdapter = new PostsCircleAdapter(getActivity(), new ArrayList<>());
        postsCircleRecyclerView.setAdapter(postsCircleAdapter);

        // Resets paging so the first fetch always asks for page 1 with nothing left over from an
        // earlier view.
        page = 1;
        allData.clear();
        presenter.fetchData(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Cleared before the fetch, so page 1's results replace the old list when showList runs;
        // the adapter keeps showing the old items until then.
        allData.clear();
        presenter.fetchData(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves forward before the request, so the value passed is the page now being
        // asked for, e.g. 1 becomes 2 on the first load-more.
        page++;
        presenter.fetchData(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Re-enables load-more after a refresh, because showNoMoreData leaves the layout in its
        // no-more-data state until this is reset.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        // Puts the layout in its no-more-data state, so further load-more gestures do not trigger
        // until finishRefresh clears it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showList(List<String> mList) {
        // Appends the new page and then rebuilds the adapter's list from the full set. For
        // example, a 10-item page 1 followed by a 5-item page 2 leaves 15 items shown. An empty
        // page changes nothing.
        allData.addAll(mList);
        postsCircleAdapter.getMyResults().clear();
        postsCircleAdapter.getMyResults().addAll(allData);
        postsCircleAdapter.notifyDataSetChanged();
    }
}
