/*
 * Paged list contract for HomepagePostsBean items, with calls that end a refresh or load-more and
 * show the no-more-data, error and empty states.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.HomepagePostsBean;

import java.util.List;

public interface IHomepageCollectView extends IBaseView {

    void showList(List<HomepagePostsBean> list);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();

    void showEmptyView();
}
