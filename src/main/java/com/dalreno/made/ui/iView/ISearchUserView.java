/*
 * Has the same five paging callbacks as ISearchPostsView, but showData takes SearchUsersBean
 * lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.SearchUsersBean;

import java.util.List;

public interface ISearchUserView extends IBaseView {

    void showData(List<SearchUsersBean> data);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();
}
