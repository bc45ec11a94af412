/*
 * Shows fans messages in a paged pull-to-refresh list. initView only prepares the list and
 * adapter; the actual load happens in onResume, which resets to page 1 and requests it each time
 * the activity comes to the foreground. Refresh does the same reset, and load-more requests the
 * next page. Results reach showData, which appends them to allData and rebuilds the adapter's list
 * from it. Leaving by the header's back image or the back key closes the activity and posts a
 * refresh event on RxBus.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.FansMessageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.FansMessageBean;
import com.dalreno.made.presenter.MessageFansListPresenter;
import com.dalreno.made.ui.iView.IMessageFansView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageFansListActivity extends BaseHeaderActivity<MessageFansListPresenter> implements IMessageFansView, OnRefreshListener,
        OnLoadMoreListener, HeaderView.OnHeaderClickListener{

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fans_message_RecyclerView)
    RecyclerView fansMessageRecyclerView;

    private MessageFansListPresenter presenter;

    private FansMessageAdapter fansMessageAdapter;

    /**
     * Page last requested; reset to 1 on resume or refresh and raised by one per load-more.
     */
    private int page = 1;
    /**
     * All fans items received since the last reset, copied into the adapter after each page.
     */
    private List<FansMessageBean> allData = new ArrayList<>();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("粉丝");
        return headerView;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_fans_list;
    }

    @Override
    protected void initPresenter() {
        // onResume requests data through this presenter, so it must exist before the first
        // onResume.
        presenter = new MessageFansListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fansMessageRecyclerView.setLayoutManager(linearLayoutManager);
        fansMessageAdapter = new FansMessageAdapter(this, new ArrayList<FansMessageBean>());
        // No request is made here; onResume loads the first page, and showData relies on this
        // adapter already being set.
        fansMessageRecyclerView.setAdapter(fansMessageAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one requested, such as page 2 after a resume.
        page++;
        presenter.getFansMessageList(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        allData.clear();
        presenter.getFansMessageList(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Re-enables load-more that showNoMoreData may have marked as finished.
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
    public void showData(List<FansMessageBean> mList) {
        allData.addAll(mList);
        // fewer than 10 items in total: no further pages to load
        if(allData.size()<10){
            // The total decides, not the last page size. Ten items from the first page followed by
            // 2 more give 12, which keeps load-more on; 6 items in all turn it off.
            refreshLayout.setEnableLoadMore(false);
        }else{
            refreshLayout.setEnableLoadMore(true);
        }
        // Cleared and refilled from allData, so a reload from onResume replaces the old rows
        // instead of adding to them.
        fansMessageAdapter.getMyResults().clear();
        fansMessageAdapter.getMyResults().addAll(allData);
        fansMessageAdapter.notifyDataSetChanged();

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
    protected void onResume(){
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen. It
        // also discards any pages loaded beyond the first.
        page = 1;
        allData.clear();
        presenter.getFansMessageList(page);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Only the back-key press is handled, and returning true consumes it so the default back
        // action does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            RxBus.getInstance().post("REFRESH_MESSAGE_FRAGMENT");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
