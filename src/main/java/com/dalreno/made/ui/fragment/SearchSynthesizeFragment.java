/*
 * Shows a combined search result: a short list of matching users and a short list of matching
 * posts, each in a non-scrolling vertical list inside a pull-to-refresh layout. Every fetch is one
 * presenter call, SearchComplexData(keyword), triggered by initView, onResume, onRefresh and a
 * "REFRESH_Community" message. The presenter answers through showSearchComplexData, which rebuilds
 * both adapters and toggles the "see all" and "none" labels, and through finishRefresh, which ends
 * the pull gesture. Tapping a "see all" label calls the host SearchActivity's CurrentItem with 1
 * for users or 2 for posts.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.SearchPostsAdapter;
import com.dalreno.made.adapter.SearchUserAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.SearchResultData;
import com.dalreno.made.presenter.SearchSynthesizePresenter;
import com.dalreno.made.ui.activity.SearchActivity;
import com.dalreno.made.ui.iView.ISearchSynthesizeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description:综合信息
 */
public class SearchSynthesizeFragment extends BaseFragment<SearchSynthesizePresenter> implements ISearchSynthesizeView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.user_RecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.all_user_TextView)
    TextView allUserTextView;
    @BindView(R.id.posts_RecyclerView)
    RecyclerView postsRecyclerView;
    @BindView(R.id.all_posts_TextView)
    TextView allPostsTextView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_user_TextView)
    TextView noUserTextView;
    @BindView(R.id.no_posts_TextView)
    TextView noPostsTextView;
    /**
     * Both adapters are replaced with new instances on every result rather than updated in place.
     */
    private SearchUserAdapter searchUserAdapter;
    private SearchPostsAdapter searchPostsAdapter;
    /**
     * Created in initPrersenter; initView calls it directly, so it must be set up before initView
     * runs.
     */
    private SearchSynthesizePresenter presenter;
    /**
     * Null until updateArguments sets it or initView reads the "keyword" argument; passed
     * unchanged, even if null, to every fetch.
     */
    private String keyword;

    /**
     * Factory that stores the search text in the arguments under "keyword". initView copies it into
     * the field `keyword` when updateArguments has not set it yet.
     */
    public static SearchSynthesizeFragment newInstance(String mContent) {
        SearchSynthesizeFragment f = new SearchSynthesizeFragment();
        Bundle args = new Bundle();
        args.putString("keyword", mContent);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_synthesize;
    }

    @Override
    protected void initPrersenter() {
        presenter = new SearchSynthesizePresenter(getActivity(),this);
        presenter.init();
    }

    /**
     * Only stores the new text and logs it at error level; no fetch starts here, so the next
     * onResume, refresh or message picks it up.
     */
    public void updateArguments(String mContent) {
        keyword = mContent;
        Log.e(TAG, "updateArguments:----- "+keyword );
    }

    @Override
    public void initView() {
         refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, which is why onLoadMore can stay empty; only pull-to-refresh
        // reaches the presenter.
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new FalsifyFooter(getContext()));
        // Returning false from canScrollVertically stops this list from scrolling on its own, so
        // vertical drags are left to the surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userRecyclerView.setLayoutManager(linearLayoutManager);
        // A second manager is built because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        postsRecyclerView.setLayoutManager(linearLayoutManager1);
        // A keyword from updateArguments wins; the argument is read only when none was set.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        presenter.SearchComplexData(keyword);
    }

    @OnClick({R.id.all_user_TextView, R.id.all_posts_TextView})
    public void onViewClicked(View view) {
        // The two ids match the labels bound in the binding class; any other view falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.all_user_TextView:
                //点击用户查看更多触发
                ((SearchActivity)getActivity()).CurrentItem(1);
                break;
            case R.id.all_posts_TextView:
                //点击作品查看更多触发
                ((SearchActivity)getActivity()).CurrentItem(2);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.SearchComplexData(keyword);
    }

    @Override
    public void showSearchComplexData(SearchResultData searchResultData) {
        // Example: 5 users shows "see all" and hides "none"; 2 users hides both; an empty or null
        // list hides "see all" and shows "none". Posts follow the same rule below.
        if (searchResultData.getUsers() != null && searchResultData.getUsers().size() > 0){
            if (searchResultData.getUsers().size() > 3){
                allUserTextView.setVisibility(View.VISIBLE);
            }else {
                allUserTextView.setVisibility(View.GONE);
            }
            noUserTextView.setVisibility(View.GONE);
        }else {
            allUserTextView.setVisibility(View.GONE);
            noUserTextView.setVisibility(View.VISIBLE);
        }

        if (searchResultData.getPosts() != null && searchResultData.getPosts().size() > 0){
            if (searchResultData.getPosts().size() > 3){
                allPostsTextView.setVisibility(View.VISIBLE);
            }else {
                allPostsTextView.setVisibility(View.GONE);
            }
            noPostsTextView.setVisibility(View.GONE);
        }else {
            allPostsTextView.setVisibility(View.GONE);
            noPostsTextView.setVisibility(View.VISIBLE);
        }
        // The full lists go to the adapters with 1 as the third argument, where SearchUserFragment
        // passes 0.
        searchUserAdapter = new SearchUserAdapter(getActivity(),searchResultData.getUsers(),1);
        userRecyclerView.setAdapter(searchUserAdapter);
        searchPostsAdapter = new SearchPostsAdapter(getActivity(),searchResultData.getPosts(),1);
        postsRecyclerView.setAdapter(searchPostsAdapter);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Resets the no-more-data state on the layout after each refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // Any other message only gets the base class handling.
        if (msg.equals("REFRESH_Community")) {
            presenter.SearchComplexData(keyword);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, in addition to the fetch made in initView.
        presenter.SearchComplexData(keyword);
    }
}
