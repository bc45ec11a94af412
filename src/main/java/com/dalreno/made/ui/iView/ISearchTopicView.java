/*
 * Declares the same five callbacks and SearchPostsBean list type as ISearchPostsView.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.SearchPostsBean;

import java.util.List;

public interface ISearchTopicView extends IBaseView {

    void showData(List<SearchPostsBean> data);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();
}
