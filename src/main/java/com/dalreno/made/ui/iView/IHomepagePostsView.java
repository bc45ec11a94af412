/*
 * Its six callbacks match IHomepageCollectView member for member, including the HomepagePostsBean
 * list type taken by showList.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.HomepagePostsBean;

import java.util.List;

public interface IHomepagePostsView extends IBaseView {

    void showList(List<HomepagePostsBean> list);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();

    void showEmptyView();
}
