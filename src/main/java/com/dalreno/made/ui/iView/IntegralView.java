/*
 * Paged contract that receives one IntegralListBean per showData call, with refresh, error,
 * load-more and no-more-data callbacks but no empty state.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.IntegralListBean;

/**
 * 积分列表
 */
public interface IntegralView  extends IBaseView {

    void showData(IntegralListBean  data);

    void finishRefresh();

    void showErrorView();

    void finishLoadMore();

    void showNoMoreData();

}
