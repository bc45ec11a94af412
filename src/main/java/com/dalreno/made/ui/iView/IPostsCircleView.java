/*
 * Paged list of plain strings with refresh, load-more and no-more-data callbacks, and no error or
 * empty state.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

public interface IPostsCircleView extends IBaseView {


    void showList(List<String> list);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

}
