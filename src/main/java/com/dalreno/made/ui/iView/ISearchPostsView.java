/*
 * Paged search results as SearchPostsBean lists, with load-more, refresh, no-more-data and error
 * callbacks.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.SearchPostsBean;

import java.util.List;

public interface ISearchPostsView extends IBaseView {

    void showData(List<SearchPostsBean> data);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();

}
