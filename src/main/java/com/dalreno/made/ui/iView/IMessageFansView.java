/*
 * Extends IMessageListView for FansMessageBean, with refresh, load-more, no-more-data and error
 * callbacks and showData taking FansMessageBean lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.FansMessageBean;

import java.util.List;

/**
 * 粉丝消息
 */
public interface IMessageFansView extends IMessageListView<FansMessageBean> {

    void finishRefresh();

    void finishLoadMore();

    void showData(List<FansMessageBean> data);

    void showNoMoreData();

    void showErrorView();
}
