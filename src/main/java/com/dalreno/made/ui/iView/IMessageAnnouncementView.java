/*
 * Extends IMessageListView for SystemMessageBean and declares refresh, load-more, data,
 * no-more-data and error callbacks, with showData taking SystemMessageBean lists.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.model.SystemMessageBean;

import java.util.List;

/**
 * 消息公告
 */
public interface IMessageAnnouncementView extends IMessageListView<SystemMessageBean> {
    void finishRefresh();

    void finishLoadMore();

    void showData(List<SystemMessageBean> data);

    void showNoMoreData();

    void showErrorView();
}
