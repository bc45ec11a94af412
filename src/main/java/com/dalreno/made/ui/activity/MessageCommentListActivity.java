/*
 * Shows comment messages in a paged pull-to-refresh list. initView sets up the list and requests
 * page 1. Refresh resets to page 1 and clears the accumulated items, while load-more asks for the
 * next page. The presenter reports back through showData, finishRefresh, finishLoadMore and
 * showNoMoreData. showData appends each page to allData and copies the whole list into the
 * adapter. Closing through the header's back image or the back key also posts a refresh event on
 * RxBus for any subscriber.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.CommentMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.CommentMessageBean;
import com.dalreno.made.presenter.MessageCommentListPresenter;
import com.dalreno.made.ui.iView.IMessageCommentView;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentListActivity extends BaseHeaderActivity<MessageCommentListPresenter> implements IMessageCommentView, OnRefreshListener,
        OnLoadMoreListener, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_message_RecyclerView)
    RecyclerView commentMessageRecyclerView;

    private MessageCommentListPresenter presenter;

    private CommentMessageAdapter commentMessageAdapter;

    /**
     * Page last requested; 1 after initView or a refresh, and one higher after each load-more.
     */
    private int page = 1;
    /**
     * All comments received since the last reset. It is the single source the adapter's list is
     * rebuilt from.
     */
    private List<CommentMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("评论");
        return headerView;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_comment_list;
    }

    @Override
    protected void initPresenter() {
        // Created here because initView, onRefresh and onLoadMore all call through this field.
        presenter = new MessageCommentListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentMessageRecyclerView.setLayoutManager(linearLayoutManager);
        commentMessageAdapter = new CommentMessageAdapter(this, new ArrayList<CommentMessageBean>());
        commentMessageRecyclerView.setAdapter(commentMessageAdapter);

        // Resets paging so the first request always asks for page 1 into an empty list.
        page = 1;
        allData.clear();
        presenter.getCommentMessageList(page);

        // Writes the height that LoadImageUtils.getPicHright reports for a fixed image address to
        // the error log, under the inherited TAG.
        Log.e(TAG, "showImage: height:"+LoadImageUtils.getPicHright(this,"http://images.example/pexels-photo-236960.jpeg"));



    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page rises even if the previous request has not answered yet, so page numbers are
        // requested strictly in order.
        page++;
        presenter.getCommentMessageList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getCommentMessageList(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Without this reset, a refresh after the last page was reached would leave load-more
        // stuck in its finished state.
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
    public void showData(List<CommentMessageBean> mList) {
        allData.addAll(mList);
        // fewer than 10 items in total: no further pages to load
        if(allData.size()<10){
            // With page sizes of 10, 10 and 3, the totals are 10, 20 and 23, so load-more stays
            // enabled. A first page of 5 disables it at once.
            refreshLayout.setEnableLoadMore(false);
        }else{
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter keeps its own list, so it is emptied and refilled from allData and then
        // fully redrawn.
        commentMessageAdapter.getMyResults().clear();
        commentMessageAdapter.getMyResults().addAll(allData);
        commentMessageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLeftImageClicked() {
        finish();
        RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
    }

    @Override
    public void onRightTextClicked() {
    }

    @Override
    public void onRightImageClicked() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Consumes only the back-key press, closing the activity and posting the same event as the
        // header's back image.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
