/*
 * Loads posts page by page through the presenter and shows them in a RecyclerView with pull to
 * refresh and load more. Pull to refresh, a filter bean from RxBus and the "REFRESH_Community"
 * message each reset to page 1, clear allData and fetch again with the current type, while load
 * more only raises the page. Results come back through the IPostsInterViewView callbacks: showList
 * appends the page and redraws, and the other callbacks drive the refresh layout and the empty
 * view. The RxBus subscription lives from initView until onDestroyView.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PostsInterviewAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.model.CommunityFilterBean;
import com.dalreno.made.presenter.PostsInterviewFragmentPresenter;
import com.dalreno.made.ui.iView.IPostsInterViewView;
import com.dalreno.made.utils.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All community posts, the twin of PostsAttentionFragment without the login gate.
 */
public class PostsInterviewFragment extends BaseFragment<PostsInterviewFragmentPresenter> implements IPostsInterViewView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.posts_interview_RecyclerView)
    RecyclerView postsInterviewRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_LinearLayout)
    RelativeLayout emptyLinearLayout;

    private PostsInterviewAdapter postsInterviewAdapter;
    private PostsInterviewFragmentPresenter presenter;

    private Subscription subscription;

    /**
     * 1-based page number sent to the presenter; every reload resets it to 1.
     */
    private int page = 1;
    /**
     * Holds every item received since the last reset; showList copies it whole into the adapter.
     */
    private List<CommunityAllData> allData = new ArrayList<>();
    /**
     * List type passed to fetchData; it is replaced by the filter's allType when a filter arrives.
     */
    private int type = 3;

    public static PostsInterviewFragment newInstance() {
        Bundle args = new Bundle();
        PostsInterviewFragment fragment = new PostsInterviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posts_interview;
    }

    @Override
    protected void initPrersenter() {
        presenter = new PostsInterviewFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);//刷新
        refreshLayout.setOnLoadMoreListener(this);//加载
        refreshLayout.setEnableAutoLoadMore(true);//自动加载更多
        // Load more stays off until showList has at least 10 items in allData.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        postsInterviewRecyclerView.setLayoutManager(linearLayoutManager);
        postsInterviewAdapter = new PostsInterviewAdapter(getActivity(), new ArrayList<>());
        postsInterviewRecyclerView.setAdapter(postsInterviewAdapter);

        // Subscribed before the first fetch, so any filter broadcast from now on resets and
        // reloads the list.
        filterPosts();
        page = 1;
        allData.clear();
        presenter.fetchData(page, type);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page is appended to allData in showList rather than replacing it.
        page++;
        presenter.fetchData(page, type);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.fetchData(page, type);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears a no-more-data state set by showNoMoreData, so loading more works again after a
        // refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        emptyLinearLayout.setVisibility(View.VISIBLE);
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
    public void showList(List<CommunityAllData> mList) {
        if (mList != null && mList.size() > 0) {
            emptyLinearLayout.setVisibility(View.GONE);
        } else {
            emptyLinearLayout.setVisibility(View.VISIBLE);
        }
        if (mList != null) {
            allData.addAll(mList);
        }
        // For example, a first page of 8 items keeps load more off, and once allData reaches 10 it
        // is turned on.
        refreshLayout.setEnableLoadMore(allData.size() >= 10);
        // The adapter's list is rebuilt from allData each time, so appended pages and cleared
        // reloads both end up in it.
        postsInterviewAdapter.getMyResults().clear();
        postsInterviewAdapter.getMyResults().addAll(allData);
        postsInterviewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Reloads from page 1 with the current type, the same way a pull to refresh does.
        if (messageType.equals("REFRESH_Community")) {
            page = 1;
            allData.clear();
            presenter.fetchData(page, type);
        }
    }

    private void filterPosts() {
        // Events are handled on the main thread because onNext changes fields read by the UI
        // callbacks and starts a fetch.
        subscription = RxBus.getInstance().toObservable(CommunityFilterBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CommunityFilterBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommunityFilterBean communityFilterBean) {
                        // PostsFragment.showFilter sends the picked position as allType, so that
                        // position becomes the type of later fetches.
                        type = communityFilterBean.getAllType();
                        page = 1;
                        allData.clear();
                        presenter.fetchData(page, type);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from reaching this fragment after its views are gone; filterPosts makes
        // a new subscription whenever initView runs.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
