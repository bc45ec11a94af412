/*
 * Paged feed contract for LongPostsDetailData lists, with calls that end a refresh or load-more
 * and show the no-more-data or error state; it has no empty-state call.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.LongPostsDetailData;

import java.util.List;

/**
 * 主页viewpager1
 */
public interface IHomeView extends IBaseView {
    void showList(List<LongPostsDetailData> list);

    void finishLoadMore();

    void finishRefresh();

    void showNoMoreData();

    void showErrorView();
}
