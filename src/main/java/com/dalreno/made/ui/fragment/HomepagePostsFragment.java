/*
 * Shows the posts a user has published as a paged list, with a header row above the list that
 * holds a release button. The presenter fetches pages and answers through the same callbacks as
 * the favorites list. page and allData hold the paging state: initView, pull-to-refresh and the
 * REFRESH_Community message reset them, load-more advances page, and showList copies everything
 * accumulated into the adapter. A tap on the header's release text asks the presenter to open the
 * posting dialog.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalreno.made.R;
import com.dalreno.made.adapter.HomepagePostsAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.presenter.HomepagePostsPresenter;
import com.dalreno.made.ui.iView.IHomepagePostsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomepagePostsFragment extends BaseFragment<HomepagePostsPresenter> implements IHomepagePostsView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private static String USERID = "userId";
    private static String TYPE = "type";
    @BindView(R.id.homepage_posts_RecyclerView)
    XRecyclerView homepagePostsRecyclerView;
    private HomepagePostsPresenter presenter;
    private String userId;
    private TextView releaseTextView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int page = 1;
    private List<HomepagePostsBean> allData =new ArrayList();
    private HomepagePostsAdapter homepagePostsAdapter;
    private int type;
    @BindView(R.id.no_data)
    TextView noData;

    public static HomepagePostsFragment newInstance(String userId, int type) {
        HomepagePostsFragment fragment = new HomepagePostsFragment();
        Bundle args = new Bundle();
        args.putString(USERID, userId);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage_posts;
    }

    @Override
    protected void initPrersenter() {
        // The presenter must exist before initView runs, because initView requests the first page
        // through it.
        presenter = new HomepagePostsPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString(USERID);
            type = bundle.getInt(TYPE);
        }
        // Turning off XRecyclerView's own pull-refresh and load-more leaves the surrounding
        // SmartRefreshLayout as the only source of refresh and paging events.
        homepagePostsRecyclerView.setLoadingMoreEnabled(false);
        homepagePostsRecyclerView.setPullRefreshEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        homepagePostsRecyclerView.setLayoutManager(linearLayoutManager);
        // Inflating with refreshLayout as the parent but attachToRoot false gives the header
        // layout params without attaching it there; it is then added to the list as a header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_homepage_posts_header, refreshLayout,false);
        releaseTextView = (TextView) header.findViewById(R.id.release_TextView);
        releaseTextView.setOnClickListener(this);
        homepagePostsRecyclerView.addHeaderView(header);
        // Unlike the favorites list, the adapter here receives type, the same value read from the
        // arguments.
        homepagePostsAdapter = new HomepagePostsAdapter(getActivity(), new ArrayList(),type);
        homepagePostsRecyclerView.setAdapter(homepagePostsAdapter);

        // The release button shows only when type is 0 or less, the case that showEmptyView words
        // as the user's own profile.
        if (type > 0){
            releaseTextView.setVisibility(View.GONE);
        }else {
            releaseTextView.setVisibility(View.VISIBLE);
        }

        page = 1;
        allData.clear();
        presenter.getUserPostsList(userId,page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Resets the no-more-data state that showNoMoreData sets, so scrolling can page again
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
    public void showList(List<HomepagePostsBean> mList) {
        noData.setVisibility(View.GONE);
        allData.addAll(mList);
        // Load-more turns on once the accumulated list holds at least 10 posts, counted over all
        // pages since the last reset. For example, a first page of 4 posts keeps it off.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter's list is replaced with the full allData each time, not just the new page,
        // so its order follows allData.
        homepagePostsAdapter.getMyResults().clear();
        homepagePostsAdapter.getMyResults().addAll(allData);
        homepagePostsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        noData.setVisibility(View.VISIBLE);
        // A positive type selects the wording for another user's profile; otherwise the message
        // addresses the user directly.
        if (type > 0){
            noData.setText("他当前未发布任何帖子");
        }else {
            noData.setText("您当前未发布任何帖子");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request; the presenter then reports the result through
        // showList or showNoMoreData.
        page = page + 1;
        presenter.getUserPostsList(userId,page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getUserPostsList(userId,page);
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Only this message triggers a reload from page 1. Other messages go only to the base
        // handler, and messageType must not be null.
        if (messageType.equals("REFRESH_Community")){
            page = 1;
            allData.clear();
            presenter.getUserPostsList(userId,page);
        }
    }

    @Override
    public void onClick(View v) {
        // Only release_TextView is registered with this listener, so other ids reach no case and
        // do nothing.
        switch (v.getId()) {
            case R.id.release_TextView:
                presenter.showPostingDialog(getActivity(),getActivity().getWindowManager());
                break;
        }
    }
}
