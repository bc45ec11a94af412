package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PostsInterviewAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.model.CommunityFilterBean;
import com.dalreno.made.presenter.PostsAttentionFragmentPresenter;
import com.dalreno.made.ui.iView.IPostsAttentionView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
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

public class PostsAttentionFragment extends BaseFragment<PostsAttentionFragmentPresenter> implements IPostsAttentionView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.posts_interview_RecyclerView)
    RecyclerView postsInterviewRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_LinearLayout)
    RelativeLayout emptyLinearLayout;
    @BindView(R.id.login_Layout)
    RelativeLayout loginLayout;

    @BindView(R.id.login_TextView)
    TextView loginTextView;

    private PostsInterviewAdapter postsInterviewAdapter;
    private PostsAttentionFragmentPresenter presenter;

    private Subscription subscription;

    private int page = 1;
    private List<CommunityAllData> allData = new ArrayList<>();
    private int type = 3;
    private boolean isUnreadRefresh = false;
    private boolean thisIsShow = false;
    private boolean isAlive = false;

    public static PostsAttentionFragment newInstance() {
        Bundle args = new Bundle();
        PostsAttentionFragment fragment = new PostsAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posts_attention;
    }

    @Override
    protected void initPrersenter() {
        presenter = new PostsAttentionFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);//刷新
        refreshLayout.setOnLoadMoreListener(this);//加载
        refreshLayout.setEnableAutoLoadMore(true);//自动加载更多
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        postsInterviewRecyclerView.setLayoutManager(linearLayoutManager);
        postsInterviewAdapter = new PostsInterviewAdapter(getActivity(), new ArrayList<>());
        postsInterviewRecyclerView.setAdapter(postsInterviewAdapter);

        if (UserManager.getIns().getUser() != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
            page = 1;
            allData.clear();
            presenter.getCommunityAttention(page, type);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
        }
        filterPosts();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        presenter.getCommunityAttention(page, type);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getCommunityAttention(page, type);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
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
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        postsInterviewAdapter.getMyResults().clear();
        postsInterviewAdapter.getMyResults().addAll(allData);
        postsInterviewAdapter.notifyDataSetChanged();

        if (isUnreadRefresh) {
            isUnreadRefresh = false;
            RxBus.getInstance().post("HIDE_POST_UNREAD_POINT");
            Log.e(TAG, "showList: HIDE_POST_UNREAD_POINT");
        }
    }

    @Override
    public void showNumberOfUnreadPosts(int unreadCount) {
        if (unreadCount > 0) {
            isUnreadRefresh = true;
            page = 1;
            allData.clear();
            presenter.getCommunityAttention(page, type);
        } else {
            isUnreadRefresh = false;
            page = 1;
            allData.clear();
            presenter.getCommunityAttention(page, type);
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        if (messageType.equals("REFRESH_PUSH_NEWPOSTS")) {
            if (UserManager.getIns().getUser() != null) {
                refreshLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.GONE);
                if (Constants.isCommunity == 1 && thisIsShow && isAlive) {
                    presenter.numberOfUnreadPosts();
                }
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.GONE);
            }
        } else if (messageType.equals("PUSH_NEWPOSTS")) {
            if (Constants.isCommunity == 1 && thisIsShow && isAlive) {
                refreshData();
            }
        } else if (messageType.equals("LOGOUT_REFERSH")) {
            if (UserManager.getIns().getUser() != null) {
                refreshLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.GONE);
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            thisIsShow = false;
            Log.e(TAG, "onHiddenChanged: 不可见");
        } else {
            Log.e(TAG, "onHiddenChanged: 当前可见");
            thisIsShow = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            thisIsShow = true;
        } else {
            thisIsShow = false;
        }
    }

    @Override
    protected void refreshLogin() {
        super.refreshLogin();
        if (UserManager.getIns().getUser() != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
            isUnreadRefresh = true;
            page = 1;
            allData.clear();
            presenter.getCommunityAttention(page, type);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
        }
    }

    private void filterPosts() {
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
                        type = communityFilterBean.getAttentionType();
                        page = 1;
                        allData.clear();
                        presenter.getCommunityAttention(page, type);
                    }
                });
    }

    @OnClick(2131296700)
    public void onViewClicked() {
        presenter.toLogin();
    }

    public void refreshData() {
        isUnreadRefresh = true;
        if (UserManager.getIns().getUser() != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
            presenter.numberOfUnreadPosts();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            emptyLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        isAlive = true;
        if (Constants.isCommunity == 1 && thisIsShow && isAlive) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
        isAlive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
