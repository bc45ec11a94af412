/*
 * Extends IMessageListView for WorksMessageBean and declares refresh, load-more, data,
 * no-more-data and error callbacks, with showData taking WorksMessageBean lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.WorksMessageBean;

import java.util.List;

/**
 * 作品点赞消息管理
 */
public interface IMessageWorksView extends IMessageListView<WorksMessageBean> {
    void finishRefresh();

    void finishLoadMore();

    void showData(List<WorksMessageBean> data);

    void showNoMoreData();

    void showErrorView();
}
