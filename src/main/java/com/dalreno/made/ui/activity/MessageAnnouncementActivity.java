/*
 * Shows announcement messages in a pull-to-refresh list that loads further pages as the user
 * scrolls. SmartRefreshLayout's refresh and load-more callbacks adjust the page number and ask the
 * presenter for that page. The presenter answers through the view methods: showData appends the
 * results to allData and rebuilds the adapter's list from it. Leaving by the header's back image
 * or the back key closes the activity and posts a refresh event on RxBus.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AnnounceMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.presenter.MessageAnnouncementPresenter;
import com.dalreno.made.ui.iView.IMessageAnnouncementView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageAnnouncementActivity extends BaseHeaderActivity<MessageAnnouncementPresenter> implements IMessageAnnouncementView, OnRefreshListener,
        OnLoadMoreListener, HeaderView.OnHeaderClickListener{

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.announce_message_RecyclerView)
    RecyclerView announceMessageRecyclerView;

    private MessageAnnouncementPresenter presenter;

    private AnnounceMessageAdapter announceMessageAdapter;

    /**
     * Number of the last page requested, starting at 1. It is reset to 1 on every reload and
     * raised by one for each load-more.
     */
    private int page = 1;
    /**
     * Every item received since the last reset, in arrival order. The adapter is refilled from
     * this list after each page.
     */
    private List<SystemMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("公告");
        return headerView;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_announcement;
    }

    @Override
    protected void initPresenter() {
        // initView calls the presenter, so the presenter must exist before initView runs.
        presenter = new MessageAnnouncementPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        announceMessageRecyclerView.setLayoutManager(linearLayoutManager);
        announceMessageAdapter = new AnnounceMessageAdapter(this, new ArrayList<SystemMessageBean>());
        announceMessageRecyclerView.setAdapter(announceMessageAdapter);
        page = 1;
        allData.clear();
        presenter.getAnnounceMessage(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so the first load-more after page 1 asks for page 2.
        page++;
        presenter.getAnnounceMessage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getAnnounceMessage(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears any no-more-data state left by showNoMoreData, so load-more works again after a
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
    public void showData(List<SystemMessageBean> mList) {
        allData.addAll(mList);
        // fewer than 10 items in total: no further pages to load
        if(allData.size()<10){
            // The check counts accumulated items, not the page just received. A first page of 7
            // disables load-more. A first page of 10 followed by a page of 4 gives 14 and keeps it
            // on.
            refreshLayout.setEnableLoadMore(false);
        }else{
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter list is cleared and refilled rather than appended to. After a refresh, the
        // old items stay visible until the new first page arrives, then vanish.
        announceMessageAdapter.getMyResults().clear();
        announceMessageAdapter.getMyResults().addAll(allData);
        announceMessageAdapter.notifyDataSetChanged();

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
        // Only the press of the back key is handled here; other keys go to the superclass.
        // Returning true consumes the press, so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
