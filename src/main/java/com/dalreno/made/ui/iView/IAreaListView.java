/*
 * Paged list contract: AreaListBean lists arrive through showList, and the other calls end a
 * refresh or load-more, or switch to the no-more-data, error or empty state.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.AreaListBean;

import java.util.List;

/**
 * 区域列表view
 */
public interface IAreaListView extends IBaseView {


    void showList(List<AreaListBean> list);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();

    void showEmptyView();
}
