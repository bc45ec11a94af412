/*
 * Shows a paged list of point records together with a total count, using a refresh layout for
 * pull-to-refresh and load-more. Refreshing resets the page counter and the accumulated list.
 * Loading more advances the page, and the presenter is asked for each page. The presenter answers
 * through showData and the finish/no-more callbacks. showData appends each page to allData and
 * copies the whole accumulated list into the adapter.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.IntegralAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.IntegralListBean;
import com.dalreno.made.presenter.IntegralPresenter;
import com.dalreno.made.ui.iView.IntegralView;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseHeaderActivity<IntegralPresenter> implements IntegralView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.integral_rule_TextView)
    TextView integralRuleTextView;
    @BindView(R.id.integral_RecyclerView)
    RecyclerView integralRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.integral_TextView)
    TextView integralTextView;
    /**
     * Created in initPresenter and used by initView, so initPresenter must have run before
     * initView. Otherwise fetchData hits a null presenter.
     */
    private IntegralPresenter presenter;
    /**
     * 1-based page number sent to fetchData. It goes up by one per load-more and returns to 1 on
     * refresh or initial setup.
     */
    private int page = 1;
    /**
     * Rows from every page fetched since the last reset. The adapter's list is rebuilt from this
     * on each showData.
     */
    private List<IntegralListBean.ListBean> allData = new ArrayList<>();
    private IntegralAdapter integralAdapter;
    /**
     * The most recent response. It stays null until the first showData, which makes the rule link
     * do nothing until data has arrived.
     */
    private IntegralListBean integralData;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("积分");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initPresenter() {
        presenter = new IntegralPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // the list itself does not scroll vertically
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        integralRecyclerView.setLayoutManager(linearLayoutManager);
        integralAdapter = new IntegralAdapter(this, new ArrayList<>());
        integralRecyclerView.setAdapter(integralAdapter);

        // Resets the paging state before the first request, so page 1 is appended onto an empty
        // list.
        page = 1;
        allData.clear();
        presenter.fetchData(page);
    }

    @OnClick(R.id.integral_rule_TextView)
    public void onViewClicked() {
        if (integralData == null) {
            return;
        }
        // Passes the rule from the latest response, plus the label's trimmed visible text, to the
        // presenter.
        presenter.startRuleDescription(integralData.getRule(),integralRuleTextView.getText().toString().trim());
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the request asks for the next page. For
        // example, after page 1 has loaded, this asks for page 2.
        page++;
        presenter.fetchData(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing before the fetch is needed because showData only appends. Without it, a refresh
        // would show page 1 twice.
        allData.clear();
        presenter.fetchData(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Re-allows loading after an earlier showNoMoreData, so a refreshed list can page again.
        refreshLayout.setNoMoreData(false);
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
    public void showData(IntegralListBean integralListBean) {
        this.integralData = integralListBean;
        // Concatenating with "" turns the count into text. Passing an int straight to setText
        // would be read as a string resource id.
        integralTextView.setText(integralListBean.getCount() + "");
        allData.addAll(integralListBean.getList());
        // The threshold applies to the accumulated total, not to the size of this page. For
        // example, 7 rows in total turn load-more off; 10 rows on page 1 plus 3 on page 2 make 13,
        // which keeps it on.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter's list is emptied and refilled from allData, then fully redrawn, so it
        // always mirrors the accumulated rows.
        integralAdapter.getMyResults().clear();
        integralAdapter.getMyResults().addAll(allData);
        integralAdapter.notifyDataSetChanged();
    }
}
