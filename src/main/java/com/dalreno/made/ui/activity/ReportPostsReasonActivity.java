/*
 * Lists the report reasons for a post. Opening the screen and each pull-to-refresh clear allData
 * and ask the presenter for the report types. The presenter answers through showList, which
 * appends the results and copies them into the adapter, and through finishRefresh. The screen
 * closes when a "REPORT_POSTS_SUCCESS" message arrives.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ReportPostsReasonAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ReportPostsReasonData;
import com.dalreno.made.presenter.ReportPostsReasonPresenter;
import com.dalreno.made.ui.iView.IReportPostsReasonView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报理由列表
 */
public class ReportPostsReasonActivity extends BaseHeaderActivity<ReportPostsReasonPresenter> implements IReportPostsReasonView, OnRefreshListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.report_reason_RecyclerView)
    RecyclerView reportReasonRecyclerView;

    private ReportPostsReasonPresenter presenter;
    /**
     * Accumulates results between a clear and the next showList call; the adapter's own list is
     * always refilled from it.
     */
    private List<ReportPostsReasonData> allData = new ArrayList<>();
    private ReportPostsReasonAdapter reportPostsReasonAdapter;
    private String postsId;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("举报");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report_posts_reason;
    }

    @Override
    protected void initPresenter() {
        presenter = new ReportPostsReasonPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        postsId = getIntent().getStringExtra("postsId");
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is active; load more is disabled.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportReasonRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives postsId along with the reasons.
        reportPostsReasonAdapter = new ReportPostsReasonAdapter(this, new ArrayList<>(), postsId);
        reportReasonRecyclerView.setAdapter(reportPostsReasonAdapter);

        // Clearing first keeps the first load from stacking on top of old entries.
        allData.clear();
        presenter.getReportType();
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showList(List<ReportPostsReasonData> mList) {
        // Because allData is cleared before each request, appending here never duplicates rows
        // from an earlier load.
        allData.addAll(mList);
        reportPostsReasonAdapter.getMyResults().clear();
        reportPostsReasonAdapter.getMyResults().addAll(allData);
        reportPostsReasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh starts from empty, so the reloaded reasons replace the old ones.
        allData.clear();
        presenter.getReportType();
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            // Closes this screen when a report succeeds.
            case "REPORT_POSTS_SUCCESS":
                finish();
                break;
        }
    }
}
